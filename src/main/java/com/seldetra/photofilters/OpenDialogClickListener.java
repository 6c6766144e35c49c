package com.seldetra.photofilters;

import android.view.View;

/**
 * Opens a number picker preset to savePath. WidthSetter receives the chosen value.
 */
final class OpenDialogClickListener implements View.OnClickListener {

    final SaveDialog fileBrowser;
    OpenDialogClickListener(SaveDialog parent) {
        this.fileBrowser = parent;
    }

    @Override
    public final void onClick(View v) {
        ColorPickerDialog verticalPlus = new ColorPickerDialog(this.fileBrowser.context, new WidthSetter(this), this.fileBrowser.savePath);
        verticalPlus.show();
    }
}
