/*
 * Handles the startup screen's choice of image source by the selected label. Camera starts a
 * capture into a new timestamped JPEG path kept in pendingPath. Pictures gallery either offers a
 * second menu of stores or, without external storage, picks straight from internal images. Browse
 * schedules the startup timer, and Fail-safe asks for confirmation first. Any other entry ends the
 * process.
 */
package com.seldetra.photofilters;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

final class SourceChoiceListener implements DialogInterface.OnClickListener {

	final viewStartupscreen owner;
	
	SourceChoiceListener(viewStartupscreen startup) {
		owner = startup;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String selectedOption = owner.sourceOptions[which];
		if (selectedOption == "Camera") {
			// The camera writes its file to external storage, so capture is offered only when that
			// storage is mounted.
			if (Environment.getExternalStorageState().equals(
			Environment.MEDIA_MOUNTED)) {
				Intent cameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSS");
				String filename = "peu_" + formatter.format(new Date());
				// The path is kept on the owner so the result handler can find the captured file,
				// since the camera gets only the URI.
				owner.pendingPath = Environment.getExternalStorageDirectory() +
				File.separator + filename + ".jpg";
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(owner.pendingPath)));
				cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,
						1);
				owner.startActivityForResult(cameraIntent,
						owner.requestCamera);
			} else {
				ImageUtils.showExitDialog(owner, "Error",
						"The sdcard is not mounted so the camera image cannot be saved. "
								+ "Please make sure your sdcard is mounted. If this problem persists "
								+ "please contact support@mail.example. "
								+ "The application will now exit.");
			}
		} else if (selectedOption == "Pictures gallery") {
			if (Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				AlertDialog.Builder menu = new AlertDialog.Builder(owner);
				menu.setTitle("Pictures gallery");
				menu.setItems(owner.storageOptions, new GalleryChoiceListener(this));
				// Cancelling the store menu ends the process, as with an unknown choice.
				menu.setOnCancelListener(new ExitOnCancelListener2(this));
				menu.show();
			} else {
				// sdcard not mounted; try using the internal storage only
				Intent loadPicture = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.INTERNAL_CONTENT_URI);
				owner.startActivityForResult(loadPicture, owner.requestGallery);
			}
		} else if (selectedOption == "Browse") {
			// No dialog or intent is started here; the work is left to the timer scheduled by the
			// owner.
			owner.scheduleStartupTimer();
		} else if (selectedOption == "Fail-safe") {
			// setCancelable(false) forces an answer, so the user must choose Yes or No.
			AlertDialog.Builder builder = new AlertDialog.Builder(owner);
			builder.setTitle("Fail-safe");
			builder.setMessage("If you continue a small image will be loaded. After the image has "
					+ "been loaded you can change the settings of the application and set "
					+ "the max width and max height to lower values. That way if the application "
					+ "gave an error when loading large images you can prevent that. Do you want "
					+ "to continue?");
			builder.setPositiveButton("Yes", new IconCacheClickListener(this));
			builder.setNegativeButton("No", new ExitOnClickListener2(this));
			builder.setCancelable(false);
			builder.create().show();
		} else {
			// Any unmatched label, including one not matching the literals above, ends the
			// process.
			System.exit(0);
		}
	}
}
