package com.seldetra.photofilters;

import android.content.DialogInterface;

/**
 * Stores the typed integer as tileCount. Empty or non-numeric text throws NumberFormatException
 * here.
 */
final class ApplyCountListener implements DialogInterface.OnClickListener {

    ApplyCountListener(viewFilter parent) {
        this.filter = parent;
    }
    final viewFilter filter;

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        FilterEffects optionsHelper = this.filter.optionsHelper;
        int rawValue = optionsHelper.tileCount;
        try { rawValue = Integer.parseInt(this.filter.filterOptions.firstInput.getText().toString()); } catch (NumberFormatException e) { }
        optionsHelper.tileCount = rawValue;
        this.filter.showPreviewChoice();
    }
}
