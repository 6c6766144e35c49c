/*
 * Finishes the viewFilter activity when any button of its dialog is clicked, since the button
 * index is ignored.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;

final class CloseOnClick implements DialogInterface.OnClickListener {
	final viewFilter activity;
	
	CloseOnClick(final viewFilter i_activity) {
			this.activity = i_activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
			activity.finish();
	}
}
