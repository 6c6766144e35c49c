/*
 * Posted to the UI thread as loading begins, it adds the chosen image path and a verifying notice
 * as status lines.
 */
package com.seldetra.photofilters;

final class LogUriRunnable implements Runnable {
	final ImageLoadRunnable owner;

	LogUriRunnable(ImageLoadRunnable imageloadrunnable) {
		owner = imageloadrunnable;
	}

	@Override
	public final void run() {
		owner.owner.owner.addMessage("URI: " + owner.owner.owner.imagePath);
		owner.owner.owner.addMessage("Verifying image location...");
	}
}
