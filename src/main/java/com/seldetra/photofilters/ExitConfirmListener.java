/*
 * Releases viewStart's resources, clears its cache, then ends the process with System.exit(0);
 * nothing after exit runs.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {

	final viewStart owner;
	
	ExitConfirmListener(viewStart start) {
		owner = start;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.releaseResources();
		owner.clearCache();
		System.exit(0);
	}

}
