/*
 * Dialog button handler that sets applyToPreview to false before calling startPreviewWork, so that
 * work begins with the flag already cleared.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;

final class DisableFlagListener implements DialogInterface.OnClickListener {

    DisableFlagListener(viewFilter parent) {
        this.filter = parent;
    }
    final viewFilter filter;

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        this.filter.applyToPreview = false;
        this.filter.startPreviewWork();
    }
}
