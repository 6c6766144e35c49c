package com.seldetra.photofilters;

/**
 * Shows the status line just before the main screen opens.
 */
final class ShowStartingRunnable implements Runnable {
	final ImageLoadRunnable owner;

	ShowStartingRunnable(ImageLoadRunnable imageloadrunnable) {
		super();
		owner = imageloadrunnable;
		return;
	}

	@Override
	public final void run() {
		owner.owner.owner.addMessage("Starting Photo Filters...");
		return;
	}
}
