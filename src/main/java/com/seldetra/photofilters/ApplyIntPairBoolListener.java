/*
 * Dialog button handler that reads two integer fields and the first checkbox of the shared
 * SaveDialog into offsetX, offsetY and wrapOffset on FilterEffects, then calls showPreviewChoice.
 * All three values are read before any field is written.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;

/**
 * Sets both offsets and the wrap flag together. An emptied offset field keeps its old value.
 */
final class ApplyIntPairBoolListener implements DialogInterface.OnClickListener {

    ApplyIntPairBoolListener(viewFilter parent) {
        this.filter = parent;
    }
    final viewFilter filter;

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        FilterEffects spatialFilters = this.filter.spatialFilters;
        int horizontalOffset = spatialFilters.offsetX;
        int verticalOffset = spatialFilters.offsetY;
        // Each field is parsed separately, so the inputs "" and "12" keep the old offsetX and set
        // offsetY to 12.
        try { horizontalOffset = Integer.parseInt(this.filter.filterOptions.firstInput.getText().toString()); } catch (NumberFormatException e) { }
        try { verticalOffset = Integer.parseInt(this.filter.filterOptions.secondInput.getText().toString()); } catch (NumberFormatException e) { }
        boolean wrapOffset = this.filter.filterOptions.firstCheckBox.isChecked();
        spatialFilters.offsetX = horizontalOffset;
        spatialFilters.offsetY = verticalOffset;
        spatialFilters.wrapOffset = wrapOffset;
        this.filter.showPreviewChoice();
    }
}
