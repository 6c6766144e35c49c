package com.seldetra.photofilters;

import android.view.View;

/**
 * Opens the colour wheel preset to borderColor. WidthSetter receives the chosen colour.
 */
final class OpenDialogClickListener implements View.OnClickListener {

    final SaveDialog owner;
    OpenDialogClickListener(SaveDialog parent) {
        this.owner = parent;
    }

    @Override
    public final void onClick(View v) {
        ColorPickerDialog colorPicker = new ColorPickerDialog(this.owner.context, new WidthSetter(this), this.owner.borderColor);
        colorPicker.show();
    }
}
