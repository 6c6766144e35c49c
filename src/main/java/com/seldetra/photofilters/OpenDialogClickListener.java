package com.seldetra.photofilters;

import android.view.View;

/**
 * Opens the colour wheel preset to savePath, the border colour. WidthSetter receives the chosen
 * colour.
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
