/*
 * A second do-nothing dialog button handler; clicking it just lets the dialog close.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;

final class IgnoreClickListener2 implements DialogInterface.OnClickListener {
	
	final SaveOptionListener owner;
	
	IgnoreClickListener2(SaveOptionListener save) {
		owner = save;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}
