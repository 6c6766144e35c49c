package com.seldetra.photofilters;

import android.content.DialogInterface;

/**
 * Leaves the numeric settings unchanged but still closes the screen through the same clearViews
 * path.
 */
final class SaveQualityCancelListener implements DialogInterface.OnClickListener {
	final SaveSettingsListener saveSettings; 
	
	SaveQualityCancelListener(SaveSettingsListener i_saveSettings) {
		this.saveSettings=i_saveSettings;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.saveSettings.activity.clearViews();
		this.saveSettings.activity.finish();
	}
}
