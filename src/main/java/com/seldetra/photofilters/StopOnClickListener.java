/*
 * Stops the viewFilter activity with finish when the attached dialog button is pressed; the index
 * i is unused.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;

final class StopOnClickListener implements DialogInterface.OnClickListener {

    StopOnClickListener(viewFilter parent) {
        this.filter = parent;
    }
    final viewFilter filter;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        filter.finish();
    }
}
