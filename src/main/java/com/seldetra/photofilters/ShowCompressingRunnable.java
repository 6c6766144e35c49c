/*
 * Posted to the UI thread by ImageLoadRunnable before the scaled PNG copy is written, adding a
 * status line.
 */
package com.seldetra.photofilters;

final class ShowCompressingRunnable implements Runnable {
	final ImageLoadRunnable owner;

	ShowCompressingRunnable(ImageLoadRunnable imageloadrunnable) {
		owner = imageloadrunnable;
	}

	@Override
	public final void run() {
		owner.owner.owner.addMessage("Compressing image...");
	}
}
