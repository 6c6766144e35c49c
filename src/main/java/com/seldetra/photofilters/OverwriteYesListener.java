/*
 * Confirms the overwrite and starts the save on the filter activity, using the targetPath that
 * SaveNameClickListener already set.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;

final class OverwriteYesListener implements DialogInterface.OnClickListener {

	final SaveNameClickListener owner;

	OverwriteYesListener(SaveNameClickListener save) {
		owner = save;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.owner.saveClick.filter.startWork();
	}

}
