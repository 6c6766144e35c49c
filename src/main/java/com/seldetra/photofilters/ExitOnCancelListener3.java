/*
 * Ends the whole process with exit status 0 as soon as the dialog it is attached to is cancelled.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;

final class ExitOnCancelListener3 implements DialogInterface.OnCancelListener {
	final viewStartupscreen owner;

	ExitOnCancelListener3(viewStartupscreen startupscreen) {
		owner = startupscreen;
	}

	@Override
	public final void onCancel(DialogInterface dialoginterface) {
		System.exit(0);
	}
}
