/*
 * Ends the whole process with System.exit(0) when its dialog is cancelled, for example by the back
 * button.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;

final class ExitOnCancelListener2 implements DialogInterface.OnCancelListener {

	final SourceChoiceListener owner;
	
	ExitOnCancelListener2(SourceChoiceListener source) {
		owner = source;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		System.exit(0);
	}
}
