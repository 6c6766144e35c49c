/*
 * Launches an image picker for the store chosen in the gallery menu. The internal and external
 * entries start ACTION_PICK on the matching MediaStore images URI, with requestGallery as the
 * request code so the result reaches the startup screen. Any other entry ends the process.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

final class GalleryChoiceListener implements DialogInterface.OnClickListener {

	final SourceChoiceListener owner;
	
	GalleryChoiceListener(SourceChoiceListener source) {
		owner = source;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which is an index into storageOptions, the same array SourceChoiceListener passed to
		// setItems for this menu.
		String selectedOption =
			owner.owner.storageOptions[which];
		if (selectedOption == "Internal gallery") {
			Intent loadPicture = new Intent(
					Intent.ACTION_PICK,
					MediaStore.Images.Media.INTERNAL_CONTENT_URI);
			owner.owner.startActivityForResult(loadPicture,
					owner.owner.requestGallery);
		} else if (selectedOption == "External gallery") {
			Intent loadPicture = new Intent(
					Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			owner.owner.startActivityForResult(loadPicture,
					owner.owner.requestGallery);
		} else {
			System.exit(0);
		}
	}

}
