package com.seldetra.photofilters;

import android.content.DialogInterface;

/**
 * Copies the three checkboxes into the remove flags for red, green and blue, in that order.
 */
final class ApplyThreeFlagsListener implements DialogInterface.OnClickListener {

    ApplyThreeFlagsListener(viewFilter parent) {
        this.filter = parent;
    }
    final viewFilter filter;

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        PhotoFilterProcessor params = this.filter.colorFilters;
        boolean invertRed = this.filter.filterOptions.firstCheckBox.isChecked();
        boolean invertGreen = this.filter.filterOptions.secondCheckBox.isChecked();
        boolean invertBlue = this.filter.filterOptions.thirdCheckBox.isChecked();
        params.removeRed = invertRed;
        params.removeGreen = invertGreen;
        params.removeBlue = invertBlue;
        this.filter.showPreviewChoice();
    }
}
