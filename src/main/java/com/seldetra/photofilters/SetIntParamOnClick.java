package com.seldetra.photofilters;

import android.content.DialogInterface;

/**
 * Stores the entered number as quantLevels; an emptied field keeps the value quantLevels had.
 */
final class SetIntParamOnClick implements DialogInterface.OnClickListener {
	final viewFilter activity;

	SetIntParamOnClick(final viewFilter i_activity) {
		this.activity = i_activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		try { activity.colorFilters.quantLevels = Integer.parseInt(activity.filterOptions.firstInput.getText().toString()); } catch (NumberFormatException e) { }
		activity.showPreviewChoice();
	}
}
