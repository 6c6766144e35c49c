/*
 * Dialog click handler that ignores the click and which button was pressed.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
    }
}
