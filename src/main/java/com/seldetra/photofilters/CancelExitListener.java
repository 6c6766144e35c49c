/*
 * A dialog button handler whose click does nothing, so pressing it only closes the dialog.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;

final class CancelExitListener implements DialogInterface.OnClickListener {

	final viewStart owner;

	CancelExitListener(viewStart start) {
		owner = start;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// do nothing
	}

}
