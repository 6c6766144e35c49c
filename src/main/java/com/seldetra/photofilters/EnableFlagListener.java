/*
 * Dialog button handler that sets applyToPreview to true and only then calls startPreviewWork, so
 * that work begins with the flag set.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;

final class EnableFlagListener implements DialogInterface.OnClickListener {

    EnableFlagListener(viewFilter parent) {
        this.filter = parent;
    }
    final viewFilter filter;

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        this.filter.applyToPreview = true;
        this.filter.startPreviewWork();
    }
}
