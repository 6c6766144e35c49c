/*
 * Runs on the UI thread when loading fails: it adds an error line and shows a non-cancelable exit
 * dialog.
 */
package com.seldetra.photofilters;

final class ShowErrorRunnable implements Runnable {
	final ImageLoadRunnable owner;

	ShowErrorRunnable(ImageLoadRunnable imageloadrunnable) {
		owner = imageloadrunnable;
	}

	@Override
	public final void run() {
		// Clearing active first stops every later ImageLoadRunnable stage, since each one checks
		// the flag.
		owner.owner.owner.active = false;
		owner.owner.owner.addMessage("Error...");
		ImageUtils.showExitDialog(owner.owner.owner, "Error", "The image has not been loaded correctly. Please try again or reinstall, the application will now exit. If this problem persists please contact support@mail.example");
	}
}
