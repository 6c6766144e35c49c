/*
 * Builds the save target from the typed filename and the options dialog's current folder, then
 * starts the save. If a file already exists at that path, it first asks through an overwrite
 * prompt whose Yes button starts the save. The No button does nothing.
 */
package com.seldetra.photofilters;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class SaveNameClickListener implements DialogInterface.OnClickListener {

	final SaveOptionListener owner;

	SaveNameClickListener(SaveOptionListener save) {
		owner = save;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String filename = owner.saveClick.filter.filterOptions.filenameField.getText().toString();
		// The check is case-sensitive: "photo" becomes "photo.jpg", and "photo.PNG" becomes
		// "photo.PNG.jpg".
		if (!filename.endsWith(".jpg") && !filename.endsWith(".jpeg") && !filename.endsWith(".gif") &&
				!filename.endsWith(".png") && !filename.endsWith(".bmp") && !filename.endsWith(".tiff")) { filename += ".jpg"; }
		// The target path is stored in the activity field targetPath, which startWork reads.
		owner.saveClick.filter.targetPath = owner.saveClick.filter.filterOptions.currentFolder + "/" + filename;
		// targetPath is already set, so the Yes path in the prompt saves to this same file.
		if (ImageUtils.fileExists(owner.saveClick.filter.targetPath)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(owner.saveClick.filter);
			builder.setTitle("Overwrite");
			builder.setMessage("There is already a picture in that folder with the same name. Do you want to overwrite it?");
			builder.setPositiveButton("Yes", new OverwriteYesListener(this));
			builder.setNegativeButton("No", new OverwriteNoListener(this));
			builder.setCancelable(false);
			builder.create().show();
		} else {
			owner.saveClick.filter.startWork();
		}
	}
}
