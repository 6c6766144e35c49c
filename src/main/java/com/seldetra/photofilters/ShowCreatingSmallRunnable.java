/*
 * Posted by ImageLoadRunnable to the UI thread as the preview stage begins, adding a status line
 * through addMessage.
 */
package com.seldetra.photofilters;

final class ShowCreatingSmallRunnable implements Runnable {
	final ImageLoadRunnable owner;

	ShowCreatingSmallRunnable(ImageLoadRunnable imageloadrunnable) {
		owner = imageloadrunnable;
	}

	@Override
	public final void run() {
		owner.owner.owner.addMessage("Creating small image...");
	}
}
