package com.seldetra.photofilters;

import android.content.DialogInterface;

/**
 * Copies the picked colour and the typed width into the options, then asks how to preview. An
 * emptied width field keeps the old width.
 */
final class ApplyIntPairListener implements DialogInterface.OnClickListener {

    ApplyIntPairListener(viewFilter parent) {
        this.filter = parent;
    }
    final viewFilter filter;

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        FilterEffects spatialFilters = this.filter.spatialFilters;
        int pickedValue = this.filter.filterOptions.borderColor;
        int widthValue = spatialFilters.borderWidth;
        try { widthValue = Integer.parseInt(this.filter.filterOptions.firstInput.getText().toString()); } catch (NumberFormatException e) { }
        spatialFilters.borderColor = pickedValue;
        spatialFilters.borderWidth = widthValue;
        this.filter.showPreviewChoice();
    }
}
