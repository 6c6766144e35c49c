/*
 * Calls finish on the viewFilter activity once its attached dialog is cancelled, so dismissing the
 * dialog closes the screen.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;

final class FinishOnCancel implements DialogInterface.OnCancelListener {
	final viewFilter activity;

	FinishOnCancel(final viewFilter i_activity) {
		this.activity = i_activity;
	}
	
	@Override
	public final void onCancel(final DialogInterface dialog) {
		activity.finish();
	}
}
