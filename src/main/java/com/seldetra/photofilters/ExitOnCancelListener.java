/*
 * Leaves the viewFilter activity through finish when the dialog it is registered on is cancelled
 * instead of answered.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;

final class ExitOnCancelListener implements DialogInterface.OnCancelListener {

    ExitOnCancelListener(viewFilter parent) {
        this.filter = parent;
    }
    final viewFilter filter;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.filter.finish();
    }
}
