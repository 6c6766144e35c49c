package com.seldetra.photofilters;

import android.content.DialogInterface;

/**
 * Stores the entered number as alphaShift; an emptied field keeps the value alphaShift had.
 */
final class SetOtherIntParamOnClick implements DialogInterface.OnClickListener {
	final viewFilter activity;

	SetOtherIntParamOnClick(final viewFilter i_activity) {
		this.activity = i_activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		try { activity.colorFilters.alphaShift = Integer.parseInt(activity.filterOptions.firstInput.getText().toString()); } catch (NumberFormatException e) { }
		activity.showPreviewChoice();
	}
}
