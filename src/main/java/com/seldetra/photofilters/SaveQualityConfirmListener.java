/*
 * Handles Yes on the size and quality question: copies the three numeric fields into DataAll,
 * stores them in preferences and closes the screen.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;

final class SaveQualityConfirmListener implements DialogInterface.OnClickListener {
	final SaveSettingsListener saveSettings; 
	
	SaveQualityConfirmListener(SaveSettingsListener i_saveSettings) {
		this.saveSettings=i_saveSettings;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Parsing cannot meet an empty field here, since SaveSettingsListener refills empty fields
		// with the stored values before it shows this dialog.
		DataAll.getInstance().maxWidth = Integer.parseInt(this.saveSettings.activity.maxWidthInput.getText().toString());
		DataAll.getInstance().maxHeight = Integer.parseInt(this.saveSettings.activity.maxHeightInput.getText().toString());
		DataAll.getInstance().quality = Integer.parseInt(this.saveSettings.activity.qualityInput.getText().toString());
		this.saveSettings.activity.prefs.saveInt("sett_max_width",DataAll.getInstance().maxWidth);
		this.saveSettings.activity.prefs.saveInt("sett_max_height",DataAll.getInstance().maxHeight);
		this.saveSettings.activity.prefs.saveInt("sett_quality",DataAll.getInstance().quality);
		// clearViews runs before finish so it takes place before the activity closes.
		this.saveSettings.activity.clearViews();
		this.saveSettings.activity.finish();
	}
}
