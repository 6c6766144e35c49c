/*
 * Copies the three option checkboxes into the swap flags of activity.colorFilters and then calls
 * showPreviewChoice; the button index is ignored, so any button using this listener applies them.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;

final class ApplyFlagsOnClick implements DialogInterface.OnClickListener {
	final viewFilter activity;

	ApplyFlagsOnClick(final viewFilter i_activity) {
		this.activity = i_activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		PhotoFilterProcessor params = activity.colorFilters;
		boolean first = activity.filterOptions.firstCheckBox.isChecked();
		boolean second = activity.filterOptions.secondCheckBox.isChecked();
		boolean third = activity.filterOptions.thirdCheckBox.isChecked();
		params.swapFirst = first;
		params.swapSecond = second;
		params.swapThird = third;
		activity.showPreviewChoice();
	}
}
