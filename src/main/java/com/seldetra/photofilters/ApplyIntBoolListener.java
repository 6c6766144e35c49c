package com.seldetra.photofilters;

import android.content.DialogInterface;

/**
 * Reads the block size and the first checkbox into pixelSize and keepEdges. An emptied field
 * keeps the old block size.
 */
final class ApplyIntBoolListener implements DialogInterface.OnClickListener {

    ApplyIntBoolListener(viewFilter parent) {
        this.filter = parent;
    }
    final viewFilter filter;

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        FilterEffects spatialFilters = this.filter.spatialFilters;
        int blockSize = spatialFilters.pixelSize;
        try { blockSize = Integer.parseInt(this.filter.filterOptions.firstInput.getText().toString()); } catch (NumberFormatException e) { }
        boolean keepEdges = this.filter.filterOptions.firstCheckBox.isChecked();
        spatialFilters.pixelSize = blockSize;
        spatialFilters.keepEdges = keepEdges;
        this.filter.showPreviewChoice();
    }
}
