/*
 * Shared helper that builds dialogs and keeps their widgets so listeners can read them after the
 * dialog closes: the Apply listeners read its inputs, checkboxes, selectedValue and borderColor,
 * and SaveOptionListener fills it to build the save-location dialog. createDialogBuilder makes a
 * message dialog with a "Don't show again." box. browse lists a folder into fileList, keeping rows
 * and paths in matching order; context and fileList must be set before it runs.
 */
package com.seldetra.photofilters;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SaveDialog {
    public EditText filenameField;
    Context context = null;
    String pathPrefix = "";
    /**
     * Path for each listed row, in the same order as rows, so list position i maps to
     * paths.get(i); outside / entry 0 is the parent folder.
     */
    public List paths = null;
    public String startFolder = "/";
    public String currentFolder = "/";
    /**
     * Suffix filter used by browse; null lists every file, otherwise a file is listed if its name
     * ends with any entry.
     */
    String[] extensions = null;
    String lastText = "";
    /**
     * Refreshed from DataAll.browsePreview on each browse call; when set, image files get 50 by 50
     * thumbnails.
     */
    boolean showThumbnails = false;
    List rows = null;
    String defaultName;
    public int borderColor;
    ListView fileList;
    LinearLayout dialogLayout;
    TextView titleView;
    /**
     * Chosen option text; ApplyStringListener copies it into mirrorSide and ApplyStepListener
     * parses it into flipMode.
     */
    String selectedValue;
    public EditText firstInput;
    String[] optionValues;
    public Spinner typeSpinner;
    public CheckBox firstCheckBox;
    public CheckBox secondCheckBox;
    public CheckBox thirdCheckBox;
    public EditText secondInput;
    WidgetFactory viewFactory = new WidgetFactory();
    String[] optionLabels;
    Map row;

    /**
     * Builds a message dialog with a "Don't show again." box and stores that box in firstCheckBox.
     * Callers read firstCheckBox, so it is replaced on every call.
     */
    public final AlertDialog.Builder createDialogBuilder(Context context, String title, String message) {
        this.context = context;

        // Create the builder and set the dialog title
                AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setTitle(title);

        // Create root layout for dialog content
                LinearLayout rootLayout = new LinearLayout(this.context);
            // The message and checkbox share this one layout because the ScrollView below can hold
            // only a single direct child.
            rootLayout.setOrientation(LinearLayout.VERTICAL);

        // Wrapper layout for scroll support
                LinearLayout wrapperLayout = new LinearLayout(this.context);
            wrapperLayout.setOrientation(LinearLayout.VERTICAL);

        // Scrollable container
                ScrollView scrollView = new ScrollView(this.context);

        // Add the message view
                TextView messageText = new TextView(this.context);
                messageText.setText(message);
              rootLayout.addView(messageText);

        // Add the checkbox with label
            firstCheckBox = this.viewFactory.createCheckBox(this.context, "Don't show again.", false);
            rootLayout.addView(firstCheckBox);

        // Assemble the full dialog layout
              scrollView.addView(rootLayout);
            wrapperLayout.addView(scrollView);
            builder.setView(wrapperLayout);

        // Returned unshown, so the caller adds buttons and calls show itself.
        return builder;
    }

    /**
     * Rebuilds rows and paths for directoryPath and shows them in fileList: a "../" row unless at
     * /, then each subfolder with its entry count and each file that passes extensions, with its
     * size.
     */
    public final void browse(String directoryPath) {
        this.currentFolder = directoryPath;
        this.showThumbnails = DataAll.getInstance().browsePreview;

        this.paths = new ArrayList();
        this.rows = new ArrayList();

        File dir = new File(this.currentFolder);
        // listFiles returns null for an unreadable folder, which then lists only "../".
        File[] files = dir.listFiles();

        // The root has no parent; elsewhere the parent path becomes entry 0, so browsing /sd/DCIM
        // lists /sd first behind the "../" row.
        if (!this.currentFolder.equals("/")) {
            this.paths.add(dir.getParent());
            this.row = new HashMap();
            this.row.put("line1", "../");
            this.row.put("line2", "go one folder up");
            this.row.put("img", Integer.valueOf(android.R.drawable.ic_menu_revert));
            this.rows.add(this.row);
        }

        for (int i = 0; files != null && i < files.length; i++) {
            File file = files[i];

            if (file.isDirectory()) {
                this.paths.add(file.getPath());
                this.row = new HashMap();
                this.row.put("line1", file.getName() + "/");

                try {
                    File subDir = new File(file.getPath());
                    File[] subFiles = subDir.listFiles();
                    // An unreadable subfolder gives a null array, so reading its length throws and
                    // the catch shows "-"; one entry reads "1 file", seven read "7 files".
                    if (subFiles.length == 1)
                        this.row.put("line2", subFiles.length + " file");
                    else
                        this.row.put("line2", subFiles.length + " files");
                } catch (Exception err) {
                    this.row.put("line2", "-");
                }

                this.row.put("img", Integer.valueOf(ImageUtils.getFileIconResource("folder")));
                this.rows.add(this.row);
            } else {
                String fileName = file.getName();

                // With a filter, the inner loop stops at the first matching suffix so a file is
                // added once, and continue skips the unfiltered branch. Matching is
                // case-sensitive: {".jpg"} lists "a.jpg" but not "a.JPG".
                if (this.extensions != null) {
                    for (int j = 0; j < this.extensions.length; j++)
                        if (file.getName().endsWith(this.extensions[j])) {
                            this.paths.add(file.getPath());
                            this.row = new HashMap();
                            this.row.put("line1", fileName);
                            this.row.put("line2", ImageUtils.formatSize(file.length()));

                            if ((fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png") || fileName.endsWith(".bmp") || fileName.endsWith(".tiff") || fileName.endsWith(".gif")) && this.showThumbnails)
                                this.row.put("img", ImageUtils.loadScaledBitmap(this.currentFolder + "/" + fileName, 50, 50));
                            else
                                this.row.put("img", Integer.valueOf(ImageUtils.getFileIconResource(fileName)));
                            this.rows.add(this.row);
                            break;
                        }
                    continue;
                }

                this.paths.add(file.getPath());
                this.row = new HashMap();
                this.row.put("line1", fileName);
                this.row.put("line2", ImageUtils.formatSize(file.length()));

                // Thumbnails are made only for these lower-case suffixes and only when
                // showThumbnails is set; other files get an icon ImageUtils picks from the name.
                if ((fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png") || fileName.endsWith(".bmp") || fileName.endsWith(".tiff") || fileName.endsWith(".gif")) && this.showThumbnails)
                    this.row.put("img", ImageUtils.loadScaledBitmap(this.currentFolder + "/" + fileName, 50, 50));
                else
                    this.row.put("img", Integer.valueOf(ImageUtils.getFileIconResource(fileName)));
                this.rows.add(this.row);
            }
        }

        SimpleAdapter listAdapter = new SimpleAdapter(this.context, this.rows,
                R.layout.list1,
                new String[]{"line1", "line2", "img"},
                new int[]{R.id.text1, R.id.text2, R.id.img});

        // img values may be Bitmap thumbnails, which SimpleAdapter does not bind to an ImageView
        // by itself, so BitmapViewBinder is given this dialog.
        listAdapter.setViewBinder(new BitmapViewBinder(this));
        this.fileList.setAdapter(listAdapter);
    }
}
