/*
 * Saves the dialog's checkbox state under the "mssg_startup2" preference, then shows the image
 * source chooser.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;

final class StartupOkListener implements DialogInterface.OnClickListener {

	final viewStartupscreen owner;
	
	StartupOkListener(viewStartupscreen startup) {
		owner = startup;
	}
	
	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		// A checked box is stored as true, which the startup screen can read to skip this message
		// later.
		final boolean hide = owner.dialogHelper.firstCheckBox.isChecked();
		owner.prefs.saveBoolean("mssg_startup2", hide);
		owner.showSourceChooser();
	}
}
