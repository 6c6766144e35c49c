/*
 * Posted by ImageLoadRunnable just before the next activity starts, adding a last status line on
 * the startup screen.
 */
package com.seldetra.photofilters;

final class ShowStartingRunnable implements Runnable {
	final ImageLoadRunnable owner;

	ShowStartingRunnable(ImageLoadRunnable imageloadrunnable) {
		owner = imageloadrunnable;
	}

	@Override
	public final void run() {
		owner.owner.owner.addMessage("Starting Photo Filters...");
	}
}
