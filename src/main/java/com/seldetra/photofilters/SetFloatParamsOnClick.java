package com.seldetra.photofilters;

import android.content.DialogInterface;

/**
 * Parses two floats into the gain parameters; an emptied field keeps its old value.
 */
final class SetFloatParamsOnClick implements DialogInterface.OnClickListener {
	final viewFilter activity;

	SetFloatParamsOnClick(final viewFilter i_activity) {
		this.activity = i_activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		PhotoFilterProcessor params = activity.colorFilters;
		// Both values are parsed before anything is assigned; an emptied field leaves its old
		// parameter in place.
		float first = params.gainLevel;
		float second = params.gainOffset;
		try { first = Float.parseFloat(activity.filterOptions.firstInput.getText().toString()); } catch (NumberFormatException e) { }
		try { second = Float.parseFloat(activity.filterOptions.secondInput.getText().toString()); } catch (NumberFormatException e) { }
		params.gainLevel = first;
		params.gainOffset = second;
		activity.showPreviewChoice();
	}
}
