/*
 * Closes the viewFilter activity by calling finish on a click of any button of the attached
 * dialog.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;

final class DismissOnClick implements DialogInterface.OnClickListener {
	final viewFilter activity;
	
	DismissOnClick(final viewFilter i_activity) {
		this.activity = i_activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.finish();
	}
}
