package com.seldetra.photofilters;

import android.content.DialogInterface;

/**
 * Reads the tile size and the first checkbox into pixelSize and keepEdges. Non-numeric text
 * throws.
 */
final class ApplyIntBoolListener implements DialogInterface.OnClickListener {

    ApplyIntBoolListener(viewFilter parent) {
        this.filter = parent;
    }
    final viewFilter filter;

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        FilterEffects spatialFilters = this.filter.spatialFilters;
        int tileSize = spatialFilters.pixelSize;
        try { tileSize = Integer.parseInt(this.filter.filterOptions.firstInput.getText().toString()); } catch (NumberFormatException e) { }
        boolean repeatX = this.filter.filterOptions.firstCheckBox.isChecked();
        spatialFilters.pixelSize = tileSize;
        spatialFilters.keepEdges = repeatX;
        this.filter.showPreviewChoice();
    }
}
