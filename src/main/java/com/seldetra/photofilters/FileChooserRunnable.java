package com.seldetra.photofilters;

import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Builds and shows the image chooser, starting at the root folder.
 */
final class FileChooserRunnable implements Runnable {
	final ShowFileChooserTask owner;

	FileChooserRunnable(ShowFileChooserTask showfilechoosertask) {
		super();
		owner = showfilechoosertask;
		return;
	}

	@Override
	public final void run() {
		// Only files with these extensions are meant to be offered.
		String as[] = new String[6];
		as[0] = ".jpg";
		as[1] = ".png";
		as[2] = ".jpeg";
		as[3] = ".gif";
		as[4] = ".tiff";
		as[5] = ".bmp";
		owner.owner.dialogHelper.context = owner.owner;
		owner.owner.dialogHelper.extensions = as;
		owner.owner.dialogHelper.startFolder = "/";
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.owner.dialogHelper.context);
		builder.setTitle("Select image");
		owner.owner.dialogHelper.dialogLayout = new LinearLayout(owner.owner.dialogHelper.context);
		owner.owner.dialogHelper.dialogLayout.setOrientation(1);
		owner.owner.dialogHelper.titleView = new TextView(owner.owner.dialogHelper.context);
		// Fixed id lets the title view be found again by id.
		owner.owner.dialogHelper.titleView.setId(1001);
		owner.owner.dialogHelper.fileList = new ListView(owner.owner.dialogHelper.context);
		owner.owner.dialogHelper.dialogLayout.addView(owner.owner.dialogHelper.fileList);
		// Lists the start folder before the dialog is shown so paths is filled.
		owner.owner.dialogHelper.browse(owner.owner.dialogHelper.startFolder);
		builder.setView(owner.owner.dialogHelper.dialogLayout);
		owner.owner.dialogHelper.fileList.setOnItemClickListener(new FileItemClickListener(this));
		builder.setOnCancelListener(new FileChooserCancelListener(this));
		// The dialog is kept so a file pick can dismiss it.
		owner.owner.chooserDialog = builder.show();
		return;
	}
}
