package com.seldetra.photofilters;

import android.content.DialogInterface;

/**
 * Copies the picked colour and the typed width into the options, then asks how to preview. The
 * parse throws on empty or non-numeric text.
 */
final class ApplyIntPairListener implements DialogInterface.OnClickListener {

    ApplyIntPairListener(viewFilter parent) {
        this.filter = parent;
    }
    final viewFilter filter;

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        FilterEffects optionsHelper = this.filter.optionsHelper;
        int pickedValue = this.filter.filterOptions.savePath;
        int widthValue = optionsHelper.borderWidth;
        try { widthValue = Integer.parseInt(this.filter.filterOptions.firstInput.getText().toString()); } catch (NumberFormatException e) { }
        optionsHelper.borderColor = pickedValue;
        optionsHelper.borderWidth = widthValue;
        this.filter.showPreviewChoice();
    }
}
