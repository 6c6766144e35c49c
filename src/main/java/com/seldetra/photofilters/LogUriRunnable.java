package com.seldetra.photofilters;

/**
 * Logs the chosen path and the check step on the startup screen.
 */
final class LogUriRunnable implements Runnable {
	final ImageLoadRunnable owner;

	LogUriRunnable(ImageLoadRunnable imageloadrunnable) {
		super();
		owner = imageloadrunnable;
		return;
	}

	@Override
	public final void run() {
		owner.owner.owner.addMessage((new StringBuilder("URI: ")).append(owner.owner.owner.imagePath).toString());
		owner.owner.owner.addMessage("Verifying image location...");
		return;
	}
}
