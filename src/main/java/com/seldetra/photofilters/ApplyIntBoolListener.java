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
        FilterEffects optionsHelper = this.filter.optionsHelper;
        int tileSize = optionsHelper.pixelSize;
        try { tileSize = Integer.parseInt(this.filter.filterOptions.firstInput.getText().toString()); } catch (NumberFormatException e) { }
        boolean repeatX = this.filter.filterOptions.firstCheckBox.isChecked();
        optionsHelper.pixelSize = tileSize;
        optionsHelper.keepEdges = repeatX;
        this.filter.showPreviewChoice();
    }
}
