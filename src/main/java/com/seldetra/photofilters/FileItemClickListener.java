/*
 * Handles taps in the image chooser list: readable folders are browsed into and unreadable ones
 * produce an error dialog. Any other entry becomes the chosen image, which closes the chooser and
 * schedules the startup timer.
 */
package com.seldetra.photofilters;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

final class FileItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final FileChooserRunnable owner;

	FileItemClickListener(FileChooserRunnable filechooserrunnable) {
		owner = filechooserrunnable;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		File file = new File((String) owner.owner.owner.dialogHelper.paths.get(i));
		if (file.isDirectory()) {
			if (file.canRead()) {
				owner.owner.owner.dialogHelper.browse((String) owner.owner.owner.dialogHelper.paths.get(i));
			} else {
				ImageUtils.showMessageDialog(owner.owner.owner, "Error", "\"" + file.getName() + "\" folder can't be read.");
			}
		} else {
			// No extension check happens here; any non-directory counts as a pick, and
			// ImageLoadRunnable later rejects a path that doesn't exist.
			owner.owner.owner.imagePath = (String) owner.owner.owner.dialogHelper.paths.get(i);
			if (owner.owner.owner.chooserDialog != null) {
				owner.owner.owner.chooserDialog.dismiss();
			}
			owner.owner.owner.scheduleDelayTimer();
		}
	}
}
