/*
 * A do-nothing button handler for the overwrite prompt; choosing it closes the prompt without
 * saving.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;

final class OverwriteNoListener implements DialogInterface.OnClickListener {

	final SaveNameClickListener owner;

	OverwriteNoListener(SaveNameClickListener save) {
		owner = save;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// nothing
	}

}
