/*
 * On the UI thread, closes the progress dialog and opens a chooser for the prepared shareIntent.
 * It then clears the field so a later share must build a new one.
 */
package com.seldetra.photofilters;

import android.content.Intent;

final class ShowChooserRunnable implements Runnable {
	
	final ShareRunnable owner;
	
	ShowChooserRunnable(ShareRunnable share) {
		owner = share;
	}
	
	@Override
	public final void run() {
		try {
			owner.owner.owner.owner.progress.dismissDialog();
		}catch (Exception e) { }
		owner.owner.owner.owner.startActivity(Intent.createChooser(owner.owner.owner.owner.shareIntent, "Send Email"));
		owner.owner.owner.owner.shareIntent = null;
	}

}
