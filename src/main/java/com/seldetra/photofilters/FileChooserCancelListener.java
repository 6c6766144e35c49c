/*
 * When the image chooser dialog is cancelled, shows an exit dialog on the startup screen, which it
 * reaches through the chooser runnable and its timer task.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;

final class FileChooserCancelListener implements DialogInterface.OnCancelListener {
	final FileChooserRunnable owner;

	FileChooserCancelListener(FileChooserRunnable filechooserrunnable) {
		owner = filechooserrunnable;
	}

	@Override
	public final void onCancel(DialogInterface dialoginterface) {
		ImageUtils.showExitDialog(owner.owner.owner, "Canceled", "You canceled, the application will now exit.");
	}
}
