package com.seldetra.photofilters;

import android.content.DialogInterface;

/**
 * textValue must be an integer string, or the parse throws.
 */
final class ApplyStepListener implements DialogInterface.OnClickListener {

    ApplyStepListener(viewFilter parent) {
        this.filter = parent;
    }
    final viewFilter filter;

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
                filter.optionsHelper.flipMode = Integer.parseInt(filter.filterOptions.textValue);
       this.filter.showPreviewChoice();
    }
}
