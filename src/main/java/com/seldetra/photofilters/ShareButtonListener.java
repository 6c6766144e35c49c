/*
 * Builds the share file name from filterNumber, then shows the "Send to" menu of shareOptions,
 * which ShareOptionListener handles.
 */
package com.seldetra.photofilters;

import android.app.AlertDialog;
import android.view.View;

final class ShareButtonListener implements View.OnClickListener {
	
	final viewFilter owner;
	
	ShareButtonListener(viewFilter filter) {
		owner = filter;
	}

	@Override
	public final void onClick(View v) {
		DataAll data = DataAll.getInstance();
		// fileName is stored on the activity so ShareOptionListener can build targetPath from it
		// later.
		owner.fileName = data.buildFileName("" + owner.filterNumber);
		
		AlertDialog.Builder menu = new AlertDialog.Builder(owner);
		menu.setTitle("Send to");
		menu.setItems(owner.shareOptions, new ShareOptionListener(this));
		AlertDialog alert = menu.create();
		alert.show();
	}
}
