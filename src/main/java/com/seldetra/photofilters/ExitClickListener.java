/*
 * Dialog click handler that ends the whole process with status zero, whatever button.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		System.exit(0);
    }
}
