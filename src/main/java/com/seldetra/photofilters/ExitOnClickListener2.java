/*
 * Ends the whole process with exit status 0 when the dialog button it is registered on is pressed,
 * whatever button index arrives.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;

final class ExitOnClickListener2 implements DialogInterface.OnClickListener {
	final SourceChoiceListener owner;

	ExitOnClickListener2(SourceChoiceListener sourcechoicelistener) {
		owner = sourcechoicelistener;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		System.exit(0);
	}
}
