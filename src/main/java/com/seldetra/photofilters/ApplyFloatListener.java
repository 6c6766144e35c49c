package com.seldetra.photofilters;

import android.content.DialogInterface;

/**
 * Parses the field as a float tint strength; an emptied field keeps the old strength.
 */
final class ApplyFloatListener implements DialogInterface.OnClickListener {

    ApplyFloatListener(viewFilter parent) {
        this.filter = parent;
    }
    final viewFilter filter;

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
                try { filter.spatialFilters.tintStrength = Float.parseFloat(filter.filterOptions.firstInput.getText().toString()); } catch (NumberFormatException e) { }
        filter.showPreviewChoice();
    }
}
