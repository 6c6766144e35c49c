/*
 * Acts on the option picked from the save list, found by the label at selectedIndex. "Select save
 * location" builds a file-browser dialog on the shared SaveDialog. "Save to pictures folder" sets
 * targetPath under external storage, then calls startWork or first asks before overwriting.
 * "Overwrite opened image" sets targetPath to DataAll.originalPath and asks for confirmation.
 * Follow-up buttons are handled by listeners that receive this instance.
 */
package com.seldetra.photofilters;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

/**
 * Handles the chosen save target. The chosen path is kept in targetPath, and startWork or the
 * dialog buttons later use it.
 */
final class SaveOptionListener implements DialogInterface.OnClickListener {

    SaveOptionListener(SaveClickListener parent) {
        this.saveClick = parent;
    }
    final SaveClickListener saveClick;

    @Override
    public final void onClick(DialogInterface dialogInterface, int selectedIndex) {
        // A label that matches none of the three branches below leads to no action.
        String saveOption = this.saveClick.filter.saveOptions[selectedIndex];

        // Builds the save-location dialog on the activity's shared SaveDialog: a filename field
        // prefilled with fileName, a file list starting at / that shows every file because
        // extensions is null, and Save and Cancel buttons.
        if (saveOption == "Select save location") {
            SaveDialog fileDialog = this.saveClick.filter.filterOptions;
            viewFilter activityRef = this.saveClick.filter;
            String fileName = this.saveClick.filter.fileName;
            fileDialog.context = activityRef;
            fileDialog.extensions = null;
            fileDialog.startFolder = "/";
            fileDialog.defaultName = fileName;
            AlertDialog.Builder saveDialogBuilder = new AlertDialog.Builder(fileDialog.context);
            saveDialogBuilder.setTitle("Save image");
            fileDialog.dialogLayout = new LinearLayout(fileDialog.context);
            fileDialog.dialogLayout.setOrientation(LinearLayout.VERTICAL);
            TextView titleLabel = new TextView(fileDialog.context);
            titleLabel.setText("Filename");
            fileDialog.dialogLayout.addView(titleLabel);
            fileDialog.filenameField = new EditText(fileDialog.context);
            fileDialog.filenameField.setText(fileDialog.defaultName);
            fileDialog.dialogLayout.addView(fileDialog.filenameField);
            fileDialog.titleView = new TextView(fileDialog.context);
            fileDialog.titleView.setId(1001);
                fileDialog.fileList = new ListView(fileDialog.context);
                fileDialog.fileList.setOnItemClickListener(new DirectoryClickListener(fileDialog));
            fileDialog.dialogLayout.addView(fileDialog.fileList);
                // browse uses both context and fileList, so it runs only after both are set above,
                // and it starts at startFolder, "/".
                fileDialog.browse(fileDialog.startFolder);
            saveDialogBuilder.setView(fileDialog.dialogLayout);
                saveDialogBuilder.setPositiveButton("Save", new SaveNameClickListener(this));
            saveDialogBuilder.setNegativeButton("Cancel", new DismissDialogListener(this));
            AlertDialog dialogRef = saveDialogBuilder.show();
            this.saveClick.filter.saveLocationDialog = dialogRef;
        }
        else if (saveOption == "Save to pictures folder") {
            // This first value is the Pictures folder itself, used only to test whether that
            // folder exists.
            this.saveClick.filter.targetPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Pictures" + File.separator;
            boolean pictureFolderExists = ImageUtils.fileExists(this.saveClick.filter.targetPath);

            // With storage root R and fileName F, an existing Pictures folder gives R/Pictures/F;
            // otherwise the file goes straight to R/F.
            if (pictureFolderExists) {
                this.saveClick.filter.targetPath = new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator).append("Pictures").append(File.separator).append(this.saveClick.filter.fileName).toString();
            }
            else {
                String absRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
                this.saveClick.filter.targetPath = absRoot + File.separator + this.saveClick.filter.fileName;
            }
            // In Pictures or in the root, a file with the same name is replaced only after asking.
            boolean pictureFileExists = ImageUtils.fileExists(this.saveClick.filter.targetPath);
            if (pictureFileExists) {
                AlertDialog.Builder overwriteDialog = new AlertDialog.Builder(this.saveClick.filter);
                // setCancelable(false) stops the back key from dismissing this prompt, so either
                // Yes or No must be pressed.
                overwriteDialog.setTitle("Overwrite").setMessage("There is already a picture in that folder with the same name. Do you want to overwrite it?").setPositiveButton("Yes", new RetrySaveListener(this)).setNegativeButton("No", new IgnoreClickListener(this)).setCancelable(false).create().show();
            }
            else {
                // No file of that name exists yet, so work starts at once with targetPath already
                // set.
                this.saveClick.filter.startWork();
            }
        }
        else if (saveOption == "Overwrite opened image") {
            // targetPath is set to the opened image's path before the user confirms.
            this.saveClick.filter.targetPath = DataAll.getInstance().originalPath;
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.saveClick.filter);
            alertBuilder.setTitle("Overwrite").setMessage("When you overwrite the opened image the following filters will still be applied to the orginal image which is located in the cache. Do you want to continue?").setPositiveButton("Yes", new SaveListener(this)).setNegativeButton("No", new IgnoreClickListener2(this)).setCancelable(false).create().show();
        }
    }
}
