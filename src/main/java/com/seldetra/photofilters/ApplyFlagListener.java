/*
 * Dialog button handler that copies the first checkbox state into colorFilters.useWeightedGray, so
 * the setting is already stored when showPreviewChoice is called.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;

final class ApplyFlagListener implements DialogInterface.OnClickListener {

    ApplyFlagListener(viewFilter parent) {
        this.filter = parent;
    }
    final viewFilter filter;

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
                filter.colorFilters.useWeightedGray = this.filter.filterOptions.firstCheckBox.isChecked();
       this.filter.showPreviewChoice();
    }
}
