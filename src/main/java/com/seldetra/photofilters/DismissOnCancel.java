/*
 * Closes the viewFilter activity by calling finish when the attached dialog is cancelled.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;

final class DismissOnCancel implements DialogInterface.OnCancelListener {
	final viewFilter activity;

	DismissOnCancel(final viewFilter i_activity) {
		this.activity = i_activity;
	}
	
	@Override
	public final void onCancel(final DialogInterface dialog) {
		activity.finish();
	}
}
