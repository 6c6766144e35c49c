/*
 * When the startup message dialog is cancelled, goes straight on to the image source chooser.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;

final class StartupCancelListener implements DialogInterface.OnCancelListener {

	final viewStartupscreen owner;
	
	StartupCancelListener(viewStartupscreen startup) {
		owner = startup;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		owner.showSourceChooser();
	}

}
