package com.seldetra.photofilters;

import android.content.DialogInterface;

/**
 * Dismisses the options dialog if one is showing. A null saveLocationDialog is skipped.
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {
	
	final SaveOptionListener owner;
	
	DismissDialogListener(SaveOptionListener save) {
		owner = save;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (owner.saveClick.filter.saveLocationDialog != null) {
			owner.saveClick.filter.saveLocationDialog.dismiss();
		}
	}
}
