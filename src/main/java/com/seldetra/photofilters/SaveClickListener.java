/*
 * Click handler for saving: it builds fileName from filterNumber through DataAll.buildFileName and
 * stores it on viewFilter, then shows the saveOptions list, whose choice goes to
 * SaveOptionListener, which reads that fileName.
 */
package com.seldetra.photofilters;

import android.app.AlertDialog;
import android.view.View;

final class SaveClickListener implements View.OnClickListener {

    SaveClickListener(viewFilter parent) {
        this.filter = parent;
    }
    final viewFilter filter;

    @Override
    public final void onClick(View view) {
        this.filter.fileName = DataAll.getInstance().buildFileName(new StringBuilder().append(this.filter.filterNumber).toString());
        AlertDialog.Builder saveDialogBuilder = new AlertDialog.Builder(this.filter);
        saveDialogBuilder.setTitle("Where do you want to save?");
        saveDialogBuilder.setItems(this.filter.saveOptions, new SaveOptionListener(this));
        AlertDialog saveDialog = saveDialogBuilder.create();
        saveDialog.show();
    }
}
