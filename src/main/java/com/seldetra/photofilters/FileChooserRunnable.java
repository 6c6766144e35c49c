/*
 * Builds and shows the image chooser dialog on the UI thread. It fills the startup screen's shared
 * dialog helper with the context, the six accepted extensions and "/" as start folder. It then
 * gives the helper a fresh vertical layout holding a list and calls browse on the start folder.
 * Item-click and cancel handlers are attached before the dialog is shown.
 */
package com.seldetra.photofilters;

import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

final class FileChooserRunnable implements Runnable {
	final ShowFileChooserTask owner;

	FileChooserRunnable(ShowFileChooserTask showfilechoosertask) {
		owner = showfilechoosertask;
	}

	@Override
	public final void run() {
		String[] extensions = new String[6];
		extensions[0] = ".jpg";
		extensions[1] = ".png";
		extensions[2] = ".jpeg";
		extensions[3] = ".gif";
		extensions[4] = ".tiff";
		extensions[5] = ".bmp";
		owner.owner.dialogHelper.context = owner.owner;
		owner.owner.dialogHelper.extensions = extensions;
		owner.owner.dialogHelper.startFolder = "/";
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.owner.dialogHelper.context);
		builder.setTitle("Select image");
		owner.owner.dialogHelper.dialogLayout = new LinearLayout(owner.owner.dialogHelper.context);
		owner.owner.dialogHelper.dialogLayout.setOrientation(LinearLayout.VERTICAL);
		owner.owner.dialogHelper.titleView = new TextView(owner.owner.dialogHelper.context);
		owner.owner.dialogHelper.titleView.setId(1001);
		owner.owner.dialogHelper.fileList = new ListView(owner.owner.dialogHelper.context);
		owner.owner.dialogHelper.dialogLayout.addView(owner.owner.dialogHelper.fileList);
		owner.owner.dialogHelper.browse(owner.owner.dialogHelper.startFolder);
		builder.setView(owner.owner.dialogHelper.dialogLayout);
		owner.owner.dialogHelper.fileList.setOnItemClickListener(new FileItemClickListener(this));
		builder.setOnCancelListener(new FileChooserCancelListener(this));
		// Keeping the AlertDialog returned by show() lets FileItemClickListener dismiss it once a
		// file is picked.
		owner.owner.chooserDialog = builder.show();
	}
}
