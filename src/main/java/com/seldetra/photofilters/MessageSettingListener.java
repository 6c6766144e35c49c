/*
 * Stores the dialog's first checkbox as the boolean preference "mssg_settings" on a click of any
 * button, since the button index is ignored.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;

final class MessageSettingListener implements DialogInterface.OnClickListener {
	final viewEditSettings activity; 

	MessageSettingListener(final viewEditSettings i_activity) {
		this.activity=i_activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int item) {
		this.activity.prefs.saveBoolean("mssg_settings",this.activity.dialogs.firstCheckBox.isChecked());
	}
}
