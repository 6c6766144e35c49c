/*
 * Returns from the viewFilter activity by calling finish when the attached dialog button is
 * pressed; the index is ignored.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;

final class ReturnOnClickListener implements DialogInterface.OnClickListener {

    ReturnOnClickListener(viewFilter parent) {
        this.filter = parent;
    }
    final viewFilter filter;

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        this.filter.finish();
    }
}
