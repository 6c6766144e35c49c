package com.seldetra.photofilters;

import android.content.DialogInterface;

/**
 * Copies selectedValue into mirrorSide as is, then asks how to preview.
 */
final class ApplyStringListener implements DialogInterface.OnClickListener {

    ApplyStringListener(viewFilter parent) {
        this.filter = parent;
    }
    final viewFilter filter;

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
                filter.spatialFilters.mirrorSide = filter.filterOptions.selectedValue;
       this.filter.showPreviewChoice();
    }
}
