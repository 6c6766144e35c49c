/*
 * Dialog button handler that copies the first, second and third checkboxes of the shared
 * SaveDialog into removeRed, removeGreen and removeBlue on colorFilters, then calls
 * showPreviewChoice.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;

final class ApplyThreeFlagsListener implements DialogInterface.OnClickListener {

    ApplyThreeFlagsListener(viewFilter parent) {
        this.filter = parent;
    }
    final viewFilter filter;

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        PhotoFilterProcessor params = this.filter.colorFilters;
        boolean removeRed = this.filter.filterOptions.firstCheckBox.isChecked();
        boolean removeGreen = this.filter.filterOptions.secondCheckBox.isChecked();
        boolean removeBlue = this.filter.filterOptions.thirdCheckBox.isChecked();
        // Each flag is overwritten, so an unticked box clears a flag that an earlier run had set.
        params.removeRed = removeRed;
        params.removeGreen = removeGreen;
        params.removeBlue = removeBlue;
        this.filter.showPreviewChoice();
    }
}
