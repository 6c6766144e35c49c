/*
 * A dialog button handler that does nothing, so its button only closes the dialog.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;

final class IgnoreClickListener implements DialogInterface.OnClickListener {
	
	final SaveOptionListener owner;
	
	IgnoreClickListener(SaveOptionListener save) {
		owner = save;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}
