/*
 * Dialog button handler that parses the first input field of the shared SaveDialog as an integer,
 * stores it in FilterEffects.tileCount and then calls showPreviewChoice on the owning viewFilter.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;

/**
 * Stores the typed integer as tileCount; an emptied field keeps the old count.
 */
final class ApplyCountListener implements DialogInterface.OnClickListener {

    ApplyCountListener(viewFilter parent) {
        this.filter = parent;
    }
    final viewFilter filter;

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        FilterEffects spatialFilters = this.filter.spatialFilters;
        int rawValue = spatialFilters.tileCount;
        // Text that is not a whole number, such as "abc" or "2.5", also fails the parse and leaves
        // the previous count.
        try { rawValue = Integer.parseInt(this.filter.filterOptions.firstInput.getText().toString()); } catch (NumberFormatException e) { }
        spatialFilters.tileCount = rawValue;
        this.filter.showPreviewChoice();
    }
}
