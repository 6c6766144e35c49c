/*
 * Starts the save work again on the filter activity when its dialog button is pressed.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;

final class RetrySaveListener implements DialogInterface.OnClickListener {
	
	final SaveOptionListener owner;
	
	RetrySaveListener(SaveOptionListener save) {
		owner = save;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.saveClick.filter.startWork();
	}
}
