package com.seldetra.photofilters;

import android.content.DialogInterface;

/**
 * Stores the typed number as jitterRadius; an emptied field keeps the old radius.
 */
final class ApplyLevelListener implements DialogInterface.OnClickListener {

    ApplyLevelListener(viewFilter parent) {
        this.filter = parent;
    }
    final viewFilter filter;

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
                try { filter.spatialFilters.jitterRadius = Integer.parseInt(filter.filterOptions.firstInput.getText().toString()); } catch (NumberFormatException e) { }
        filter.showPreviewChoice();
    }
}
