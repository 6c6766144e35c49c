/*
 * Saves the settings screen. The file name pattern and both checkboxes are stored in DataAll and
 * in preferences at once. The three numeric fields then decide whether the screen closes directly
 * or a Yes/No dialog asks about them first.
 */
package com.seldetra.photofilters;

import android.app.AlertDialog;
import android.view.View;

final class SaveSettingsListener implements View.OnClickListener {
	final viewEditSettings activity; 

	SaveSettingsListener(final viewEditSettings i_activity) {
		this.activity=i_activity;
	}

	@Override
	public final void onClick(final View v) {
		// These three settings are kept whatever the numeric fields hold, even if the user later
		// answers No.
		DataAll.getInstance().fileNamePattern = this.activity.filenameInput.getText().toString();
		
		DataAll.getInstance().popupOnClose = this.activity.popupCheckBox.isChecked();
		DataAll.getInstance().browsePreview = this.activity.previewCheckBox.isChecked();
		
		this.activity.prefs.prefs.edit().putString("sett_filename", DataAll.getInstance().fileNamePattern).commit();
		this.activity.prefs.saveBoolean("sett_popup_onclose",DataAll.getInstance().popupOnClose);
		this.activity.prefs.saveBoolean("sett_browse_preview",DataAll.getInstance().browsePreview);
		
		// The fields' range filters allow only numbers; one left empty gets its stored value back.
		if (this.activity.maxWidthInput.length() == 0) this.activity.maxWidthInput.setText("" + DataAll.getInstance().maxWidth);
		if (this.activity.maxHeightInput.length() == 0) this.activity.maxHeightInput.setText("" + DataAll.getInstance().maxHeight);
		if (this.activity.qualityInput.length() == 0) this.activity.qualityInput.setText("" + DataAll.getInstance().quality);
		// Closes at once only when all three parsed values equal the stored ones. With maxWidth
		// 800, typing 1024 leads to the dialog instead, while leaving every field unchanged
		// finishes directly.
		if(DataAll.getInstance().maxWidth==Integer.parseInt(this.activity.maxWidthInput.getText().toString()) && DataAll.getInstance().maxHeight==Integer.parseInt(this.activity.maxHeightInput.getText().toString()) && DataAll.getInstance().quality==Integer.parseInt(this.activity.qualityInput.getText().toString())) {
			this.activity.finish();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			builder.setTitle("Choice");
			builder.setMessage("You changed the quality, max width and/or height, in order to save the changes the image has to be reloaded. You need to do this manually by using the reload button on the main screen. Do you want to save the new max with and max height?");
			builder.setPositiveButton("Yes", new SaveQualityConfirmListener(this));
			builder.setNegativeButton("No", new SaveQualityCancelListener(this));
			// The dialog is not cancelable, so it ends only through Yes or No, and both of those
			// listeners finish the activity.
			builder.setCancelable(false);
			builder.create().show();
		}
	}
}
