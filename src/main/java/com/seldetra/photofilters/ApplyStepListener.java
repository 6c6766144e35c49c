/*
 * Dialog button handler that turns the option chosen in the shared SaveDialog, held as
 * selectedValue, into the integer flipMode on FilterEffects, then calls showPreviewChoice.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;

/**
 * selectedValue must be an integer string, or the parse throws.
 */
final class ApplyStepListener implements DialogInterface.OnClickListener {

    ApplyStepListener(viewFilter parent) {
        this.filter = parent;
    }
    final viewFilter filter;

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
                filter.spatialFilters.flipMode = Integer.parseInt(filter.filterOptions.selectedValue);
       this.filter.showPreviewChoice();
    }
}
