/*
 * Runs the screen where one chosen photo filter is set up and applied. onCreate reads the image
 * size, filter name and filter number from the launching Intent. It builds a full-screen preview
 * with a name label and a bottom panel holding an ad banner and Save/Send buttons, then uses the
 * filter name to choose what comes next. Several names open an options dialog whose widgets are
 * kept on the shared filterOptions object. Others go straight to showPreviewChoice, and a group of
 * names stops with nothing further shown. startWork and startPreviewWork replace the progress
 * dialog and run a task on a new thread that is handed this activity, and onBackPressed releases
 * shared data, helpers and view trees before closing.
 */
package com.seldetra.photofilters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Random;

/**
 * Fields have package access, so the listener and task objects constructed with this activity can
 * read and write them from the same package.
 */
public class viewFilter extends Activity {
    LinearLayout rootLayout;
    FrameLayout previewLayout;
    ImageView previewImage;
    LinearLayout bottomLayout;
    LinearLayout buttonLayout;
    /**
     * Builds this activity's layouts and buttons; the option dialogs use the separate factory held
     * by filterOptions instead.
     */
    WidgetFactory viewFactory = new WidgetFactory();
    /**
     * Null until onCreate constructs it with this activity, and set back to null by onBackPressed.
     */
    PreferenceStore prefs;
    FilterEffects spatialFilters = new FilterEffects();
    /**
     * For the "Random" filter, onCreate writes randomly chosen red, green and blue scales into
     * this processor before asking about the preview.
     */
    PhotoFilterProcessor colorFilters = new PhotoFilterProcessor();
    /**
     * One holder shared by every option dialog: each dialog branch stores its context, check
     * boxes, input fields or spinner state here. Because only one branch runs per onCreate, the
     * fields left set are the ones that branch filled.
     */
    SaveDialog filterOptions = new SaveDialog();
    /**
     * Created in onCreate; startWork and startPreviewWork call it inside try blocks, so a null or
     * failing helper does not stop the worker from starting.
     */
    ProgressHelper progress;
    FilterApplier filterApplier = new FilterApplier();
    CacheManager cacheManager = new CacheManager();
    /**
     * Starts empty and is not written by any method in this class.
     */
    String errorReport = "";
    /**
     * Holds only the most recently started task thread; each start replaces the reference without
     * joining or interrupting the earlier thread.
     */
    Thread worker;
    String adUnitId = "YOUR_ADMOB_PUBLISHER_ID";
    /**
     * These four sizes are placeholders until onCreate replaces them: the image sizes come from
     * the Intent extras and the screen sizes from the default display.
     */
    int imageWidth = 100;
    int imageHeight = 100;
    int screenWidth = 100;
    int screenHeight = 100;
    String filterName = "";
    /**
     * Set to a 1-pixel stroke in onCreate; nothing in this class draws with it.
     */
    Paint outlinePaint = new Paint();
    String targetPath = "";
    String fileName = "";
    AlertDialog saveLocationDialog = null;
    String uploadResult = "";
    /**
     * Label arrays for share and save choices; neither is read by the methods in this class.
     */
    String[] shareOptions = new String[]{"Share it!", "Upload to Imgur"};
    String[] saveOptions = new String[]{"Select save location", "Save to pictures folder", "Overwrite opened image"};
    /**
     * Overwritten in onCreate from the "_data_number" extra; the default of 1 applies only before
     * that.
     */
    int filterNumber = 1;
    /**
     * Starts true; the preview-choice dialog's buttons get listeners built with this activity, and
     * this class itself never changes the flag.
     */
    boolean applyToPreview = true;
    Intent shareIntent = null;

    /**
     * Starts the full filter pass on a background thread. It first dismisses and then reopens the
     * progress dialog, so at most one dialog from this helper is showing. Each step is wrapped so
     * a failing dialog call still lets the thread start.
     */
    public final void startWork() {
        try {
            progress.dismissDialog();
        } catch (Exception e) {
        }

        try {
            progress.startDialog("Please wait...");
        } catch (Exception e) {
        }

        // ApplyFilterTask receives the activity, so it works on this object's fields from off the
        // UI thread.
        worker = new Thread(new ApplyFilterTask(this));
        worker.start();
    }

    /**
     * Asks whether to try the effect on the preview first. setCancelable(false) blocks the back
     * key, so the dialog closes only through Yes or No, each handled by a listener built with this
     * activity.
     */
    public final void showPreviewChoice() {
        (new AlertDialog.Builder(this)).setTitle("Choice").setMessage("Do you want to apply the effect first to the preview? If not it will be applied to the big bitmap immediately so you know how the effect will look like.").setPositiveButton("Yes", new EnableFlagListener(this)).setNegativeButton("No", new DisableFlagListener(this)).setCancelable(false).create().show();
    }

    /**
     * Same dialog handling as startWork, but the new thread runs ProcessImageTask instead of
     * ApplyFilterTask.
     */
    public final void startPreviewWork() {
        try {
            progress.dismissDialog();
        } catch (Exception e) {
        }

        try {
            progress.startDialog("Please wait...");
        } catch (Exception e) {
        }

        worker = new Thread(new ProcessImageTask(this));
        worker.start();
    }

    /**
     * Tears down before leaving. The image view drops its drawable first, then the shared preview
     * is recycled and the saved file deleted through the DataAll singleton. The helpers are nulled
     * and the layouts emptied. Every step has its own try block, so one failure does not skip the
     * rest.
     */
    public void onBackPressed() {
        try {
            // Clearing the drawable before recyclePreview stops the view from keeping a reference
            // to the shared preview it is about to release.
            previewImage.setImageDrawable(null);
        } catch (Exception e) {
        }

        try {
            DataAll.getInstance().recyclePreview();
        } catch (Exception e) {
        }

        try {
            DataAll.getInstance().deleteSavedFile();
        } catch (Exception e) {
        }

        try {
            // The helper fields are nulled one by one; after this point any listener or task still
            // holding the activity sees null for them.
            cacheManager = null;
        } catch (Exception e) {
        }

        try {
            prefs = null;
        } catch (Exception e) {
        }

        try {
            progress = null;
        } catch (Exception e) {
        }

        try {
            filterOptions = null;
        } catch (Exception e) {
        }

        try {
            viewFactory = null;
        } catch (Exception e) {
        }

        try {
            colorFilters = null;
        } catch (Exception e) {
        }

        try {
            spatialFilters = null;
        } catch (Exception e) {
        }

        try {
            filterApplier = null;
        } catch (Exception e) {
        }

        try {
            // Each container is emptied separately: emptying bottomLayout only detaches
            // buttonLayout, which keeps its own buttons until it is cleared too.
            bottomLayout.removeAllViews();
        } catch (Exception e) {
        }

        try {
            buttonLayout.removeAllViews();
        } catch (Exception e) {
        }

        try {
            previewLayout.removeAllViews();
        } catch (Exception e) {
        }

        try {
            rootLayout.removeAllViews();
        } catch (Exception e) {
        }

        // Requests a collection and logs memory use before the superclass call finishes the
        // activity.
        System.gc();
        ImageUtils.logMemoryUsage();
        super.onBackPressed();
    }

    /**
     * Builds the screen and then routes on filterName. The fixed order is: read the extras,
     * measure the display, lock orientation, build and attach the views, start the ad request, and
     * only then open a dialog or the preview choice.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both helpers take this activity, so they are built here rather than at field
        // initialisation.
        this.progress = new ProgressHelper(this);
        this.prefs = new PreferenceStore(this);
        // Assumes the Intent has extras: getExtras() returns null when none were added, and these
        // calls would then throw. A missing int key reads as 0.
        this.imageWidth = this.getIntent().getExtras().getInt("_data_width");
        this.imageHeight = this.getIntent().getExtras().getInt("_data_height");
        // A missing "_data_filter" extra gives null here, and the equals calls below would then
        // throw.
        this.filterName = this.getIntent().getExtras().getString("_data_filter");
        this.filterNumber = this.getIntent().getExtras().getInt("_data_number");
        // getWidth and getHeight report the default display's size in pixels.
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        this.screenWidth = display.getWidth();
        this.screenHeight = display.getHeight();
        outlinePaint.setColor(-10976606);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(1.0F);
        // Marks the shared singleton as processing; no method in this class sets it back.
        DataAll.getInstance().processing = true;
        // Locks the activity to the orientation it opened in, so turning the device does not
        // change it while a dialog or worker is running. Any other configuration value leaves the
        // requested orientation unchanged.
        Configuration config = this.getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        this.rootLayout = viewFactory.createVerticalLayout(this);
        this.previewLayout = viewFactory.createFrameLayout(this);
        this.bottomLayout = new LinearLayout(this);
        // Gravity.BOTTOM pins the panel to the bottom of the frame over the image.
        FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomParams.gravity = Gravity.BOTTOM;
        this.bottomLayout.setLayoutParams(bottomParams);
        this.bottomLayout.setOrientation(LinearLayout.VERTICAL);
        // The Save, spacer and Send buttons sit in this horizontal row, which goes under the ad
        // inside bottomLayout.
        this.buttonLayout = viewFactory.createHorizontalLayout(this);
        // CENTER_INSIDE scales the bitmap down evenly until it fits inside the frame and never
        // enlarges it, so the whole image stays visible without cropping.
        this.previewImage = new PreviewView(this, this);
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        previewImage.setLayoutParams(imageLayoutParams);
        this.previewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // A FrameLayout draws later children on top, so the image is added first and ends up
        // beneath the label and the bottom panel.
        this.previewLayout.addView(this.previewImage);
        TextView filterLabel = new TextView(this);
        filterLabel.setText("Filter: " + this.filterName);
        FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The background 0xAA000000 is a translucent black behind white text.
        labelParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // Layout margins and padding are given in raw pixels, so the gap and padding look smaller
        // on denser screens.
        labelParams.topMargin = 20;
        filterLabel.setBackgroundColor(-1442840576);
        filterLabel.setTextColor(Color.WHITE);
        filterLabel.setLayoutParams(labelParams);
        filterLabel.setPadding(12, 12, 12, 12);
        this.previewLayout.addView(filterLabel);
        // The Save and Send listeners each receive the activity, where the save and share state
        // fields live.
        Button saveButton = WidgetFactory.createMoreButton(this);
        saveButton.setText("Save");
        saveButton.setOnClickListener(new SaveClickListener(this));
        Button sendButton = WidgetFactory.createMoreButton(this);
        sendButton.setText("Send");
        sendButton.setOnClickListener(new ShareButtonListener(this));
        this.buttonLayout.addView(saveButton);
        // The hidden button placed between Save and Send separates the two visible buttons in the
        // row.
        this.buttonLayout.addView(WidgetFactory.createHiddenButton(this));
        this.buttonLayout.addView(sendButton);
        // The full-width vertical container lets the wrap-content wrapper inside it be centred
        // horizontally.
        LinearLayout adContainer = new LinearLayout(this);
        adContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        adContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout adWrapper = new LinearLayout(this);
        LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centres the banner.
        adParams.gravity = Gravity.CENTER_HORIZONTAL;
        adWrapper.setLayoutParams(adParams);
        // The banner uses adUnitId as its unit identifier.
        AdView adView = new AdView(this, AdSize.BANNER, adUnitId);
        adWrapper.addView(adView);
        adContainer.addView(adWrapper);
        // Ad first, buttons second, so the buttons sit at the very bottom with the banner just
        // above them.
        this.bottomLayout.addView(adContainer);
        this.bottomLayout.addView(this.buttonLayout);
        // Added last, the bottom panel draws over the lower part of the image.
        this.previewLayout.addView(this.bottomLayout);
        this.rootLayout.addView(this.previewLayout);
        this.setContentView(this.rootLayout);
        // The ad request is made only after the view hierarchy is set as content.
        adView.loadAd(new AdRequest());
        // "Channel mix" and, further down, "Rescale", "Threshold" and "Tritone" return here with
        // no dialog and no work started.
        if (this.filterName.equals("Channel mix")) {
            return;
        }

        if (this.filterName.equals("Color filter")) {
            // Every dialog branch follows this pattern: point filterOptions at this activity,
            // build a vertical layout of inputs, keep the inputs on filterOptions, and hand
            // Continue and Cancel to listeners built with this activity. Keeping the widgets on
            // the field rather than in locals leaves them reachable after onCreate returns.
            SaveDialog dialogOptions = this.filterOptions;
            dialogOptions.context = this;
            AlertDialog.Builder builder = new AlertDialog.Builder(dialogOptions.context);
            builder.setTitle("Color filter");
            LinearLayout dialogLayout = new LinearLayout(dialogOptions.context);
            dialogLayout.setOrientation(LinearLayout.VERTICAL);
            // Starts with red unticked and green and blue ticked.
            dialogOptions.firstCheckBox = dialogOptions.viewFactory.createCheckBox(dialogOptions.context, "Filter red.", false);
            dialogLayout.addView(dialogOptions.firstCheckBox);
            dialogOptions.secondCheckBox = dialogOptions.viewFactory.createCheckBox(dialogOptions.context, "Filter green.", true);
            dialogLayout.addView(dialogOptions.secondCheckBox);
            dialogOptions.thirdCheckBox = dialogOptions.viewFactory.createCheckBox(dialogOptions.context, "Filter blue.", true);
            dialogLayout.addView(dialogOptions.thirdCheckBox);
            builder.setView(dialogLayout);
            // Continue passes control to a listener built with the activity, which reaches the
            // three check boxes through filterOptions.
            builder.setPositiveButton("Continue", new ApplyThreeFlagsListener(this));
            builder.setNegativeButton("Cancel", new CancelOnClickListener(this));
            // The Cancel button and the back key reach separate listeners: a negative-button click
            // dismisses the dialog without firing the cancel listener, which runs only when the
            // dialog is cancelled.
            builder.setOnCancelListener(new CancelOnCancelListener(this));
            builder.show();
        } else if (this.filterName.equals("Grayscale")) {
            SaveDialog dialogOptions = this.filterOptions;
            dialogOptions.context = this;
            AlertDialog.Builder builder = new AlertDialog.Builder(dialogOptions.context);
            builder.setTitle("Grayscale");
            LinearLayout dialogLayout = new LinearLayout(dialogOptions.context);
            dialogLayout.setOrientation(LinearLayout.VERTICAL);
            // One check box, unticked by default.
            dialogOptions.firstCheckBox = dialogOptions.viewFactory.createCheckBox(dialogOptions.context, "Take in mind how the human eye sees color.", false);
            dialogLayout.addView(dialogOptions.firstCheckBox);
            builder.setView(dialogLayout);
            builder.setPositiveButton("Continue", new ApplyFlagListener(this));
            builder.setNegativeButton("Cancel", new CloseOnClickListener(this));
            builder.setOnCancelListener(new CloseOnCancelListener(this));
            builder.show();
        } else if (this.filterName.equals("Quantize")) {
            SaveDialog dialogOptions = this.filterOptions;
            dialogOptions.context = this;
            AlertDialog.Builder builder = new AlertDialog.Builder(dialogOptions.context);
            builder.setTitle("Quantize");
            LinearLayout dialogLayout = new LinearLayout(dialogOptions.context);
            dialogLayout.setOrientation(LinearLayout.VERTICAL);
            dialogLayout.addView(dialogOptions.viewFactory.createTextView(dialogOptions.context, "To how many colors will the image be quantized."));
            // In each of these field calls, the first number lies inside the range set by the next
            // two; here 6 lies within 1 to 255.
            dialogOptions.firstInput = dialogOptions.viewFactory.createIntFieldWithRange(dialogOptions.context, 6, 1, 255);
            dialogLayout.addView(dialogOptions.firstInput);
            builder.setView(dialogLayout);
            builder.setPositiveButton("Continue", new SetIntParamOnClick(this));
            builder.setNegativeButton("Cancel", new ConfirmExitOnClickListener(this));
            builder.setOnCancelListener(new ConfirmExitOnCancelListener(this));
            builder.show();
        } else if (this.filterName.equals("Rescale")) {
            return;
        } else if (this.filterName.equals("Swap")) {
            SaveDialog dialogOptions = this.filterOptions;
            dialogOptions.context = this;
            AlertDialog.Builder builder = new AlertDialog.Builder(dialogOptions.context);
            builder.setTitle("Swap");
            LinearLayout dialogLayout = new LinearLayout(dialogOptions.context);
            dialogLayout.setOrientation(LinearLayout.VERTICAL);
            // Starts with only the red-green swap ticked.
            dialogOptions.firstCheckBox = dialogOptions.viewFactory.createCheckBox(dialogOptions.context, "Swap red with green.", true);
            dialogLayout.addView(dialogOptions.firstCheckBox);
            dialogOptions.secondCheckBox = dialogOptions.viewFactory.createCheckBox(dialogOptions.context, "Swap green with blue.", false);
            dialogLayout.addView(dialogOptions.secondCheckBox);
            dialogOptions.thirdCheckBox = dialogOptions.viewFactory.createCheckBox(dialogOptions.context, "Swap blue with red.", false);
            dialogLayout.addView(dialogOptions.thirdCheckBox);
            builder.setView(dialogLayout);
            builder.setPositiveButton("Continue", new ApplyFlagsOnClick(this));
            builder.setNegativeButton("Cancel", new DismissOnClickListener(this));
            builder.setOnCancelListener(new DismissOnCancelListener(this));
            builder.show();
        } else if (this.filterName.equals("Threshold")) {
            return;
        } else if (this.filterName.equals("Transparency")) {
            SaveDialog dialogOptions = this.filterOptions;
            dialogOptions.context = this;
            AlertDialog.Builder builder = new AlertDialog.Builder(dialogOptions.context);
            builder.setTitle("Transparency");
            LinearLayout dialogLayout = new LinearLayout(dialogOptions.context);
            dialogLayout.setOrientation(LinearLayout.VERTICAL);
            dialogLayout.addView(dialogOptions.viewFactory.createTextView(dialogOptions.context, "How much to add to the alpha channel. Substracting will make it more transparent."));
            // The range runs from -255 to 255 with -50 inside it, so the field takes values on
            // both sides of zero.
            dialogOptions.firstInput = dialogOptions.viewFactory.createIntFieldWithRange(dialogOptions.context, -50, -255, 255);
            dialogLayout.addView(dialogOptions.firstInput);
            builder.setView(dialogLayout);
            builder.setPositiveButton("Continue", new SetOtherIntParamOnClick(this));
            builder.setNegativeButton("Cancel", new EndOnClickListener(this));
            builder.setOnCancelListener(new EndOnCancelListener(this));
            builder.show();
        } else if (this.filterName.equals("Tritone")) {
            return;
        } else if (this.filterName.equals("Gain")) {
            SaveDialog dialogOptions = this.filterOptions;
            dialogOptions.context = this;
            AlertDialog.Builder builder = new AlertDialog.Builder(dialogOptions.context);
            builder.setTitle("Gain");
            LinearLayout dialogLayout = new LinearLayout(dialogOptions.context);
            dialogLayout.setOrientation(LinearLayout.VERTICAL);
            dialogLayout.addView(dialogOptions.viewFactory.createTextView(dialogOptions.context, "How much gain to add."));
            // Two float fields: 2.5 within 0 to 30, and 0.5 within 0 to 100.
            dialogOptions.firstInput = dialogOptions.viewFactory.createFloatField(dialogOptions.context, 2.5F, 0.0F, 30.0F);
            dialogLayout.addView(dialogOptions.firstInput);
            dialogLayout.addView(dialogOptions.viewFactory.createTextView(dialogOptions.context, "How much bias to add."));
            dialogOptions.secondInput = dialogOptions.viewFactory.createFloatField(dialogOptions.context, 0.5F, 0.0F, 100.0F);
            dialogLayout.addView(dialogOptions.secondInput);
            builder.setView(dialogLayout);
            builder.setPositiveButton("Continue", new SetFloatParamsOnClick(this));
            builder.setNegativeButton("Cancel", new ExitOnClickListener(this));
            builder.setOnCancelListener(new ExitOnCancelListener(this));
            builder.show();
        } else if (!this.filterName.equals("Gamma RGB") && !this.filterName.equals("Map") && !this.filterName.equals("Mask") && !this.filterName.equals("Posterize")) {
            if (this.filterName.equals("Random")) {
                // Seeded from the current time, so each launch usually draws different scales.
                Random random = new Random(System.currentTimeMillis());
                // nextInt(500) gives 0 to 499, and integer division by 100 turns that into 0 to 4
                // before the assignment; a draw of 347 gives 3.
                this.colorFilters.redScale = random.nextInt(500) / 100;
                this.colorFilters.greenScale = random.nextInt(500) / 100;
                this.colorFilters.blueScale = random.nextInt(500) / 100;
                // "Random" needs no options dialog, so it asks about the preview straight away.
                this.showPreviewChoice();
            } else {
                if (this.filterName.equals("Border")) {
                    SaveDialog dialogOptions = this.filterOptions;
                    dialogOptions.context = this;
                    AlertDialog.Builder builder = new AlertDialog.Builder(dialogOptions.context);
                    builder.setTitle("Border");
                    LinearLayout dialogLayout = new LinearLayout(dialogOptions.context);
                    dialogLayout.setOrientation(LinearLayout.VERTICAL);
                    // Opaque white is the colour used until the colour button picks another.
                    dialogOptions.borderColor = Color.WHITE;
                    // This button opens a further dialog through a listener that receives
                    // filterOptions, not the activity.
                    Button colorButton = new Button(dialogOptions.context);
                    colorButton.setText("Select the border color");
                    colorButton.setOnClickListener(new OpenDialogClickListener(dialogOptions));
                    dialogLayout.addView(colorButton);
                    dialogLayout.addView(dialogOptions.viewFactory.createTextView(dialogOptions.context, "Set the border width (pixels)."));
                    // The border width starts at 5, inside 1 to 100 pixels.
                    dialogOptions.firstInput = dialogOptions.viewFactory.createIntFieldWithRange(dialogOptions.context, 5, 1, 100);
                    dialogLayout.addView(dialogOptions.firstInput);
                    builder.setView(dialogLayout);
                    builder.setPositiveButton("Continue", new ApplyIntPairListener(this));
                    builder.setNegativeButton("Cancel", new LeaveOnClickListener(this));
                    builder.setOnCancelListener(new LeaveOnCancelListener(this));
                    builder.show();
                } else if (!this.filterName.equals("Bulge") && !this.filterName.equals("Diffuse")) {
                    if (this.filterName.equals("Jitter")) {
                        SaveDialog dialogOptions = this.filterOptions;
                        dialogOptions.context = this;
                        AlertDialog.Builder builder = new AlertDialog.Builder(dialogOptions.context);
                        builder.setTitle("Jitter");
                        LinearLayout dialogLayout = new LinearLayout(dialogOptions.context);
                        dialogLayout.setOrientation(LinearLayout.VERTICAL);
                        dialogLayout.addView(dialogOptions.viewFactory.createTextView(dialogOptions.context, "Set the jitter degree."));
                        // The jitter degree starts at 5, inside 1 to 50.
                        dialogOptions.firstInput = dialogOptions.viewFactory.createIntFieldWithRange(dialogOptions.context, 5, 1, 50);
                        dialogLayout.addView(dialogOptions.firstInput);
                        builder.setView(dialogLayout);
                        builder.setPositiveButton("Continue", new ApplyLevelListener(this));
                        builder.setNegativeButton("Cancel", new QuitOnClickListener(this));
                        builder.setOnCancelListener(new QuitOnCancelListener(this));
                        builder.show();
                    } else if (!this.filterName.equals("Kaleidoscope") && !this.filterName.equals("Mean removal")) {
                        if (this.filterName.equals("Mirror")) {
                            SaveDialog dialogOptions = this.filterOptions;
                            dialogOptions.context = this;
                            AlertDialog.Builder builder = new AlertDialog.Builder(dialogOptions.context);
                            builder.setTitle("Mirror");
                            LinearLayout dialogLayout = new LinearLayout(dialogOptions.context);
                            dialogLayout.setOrientation(LinearLayout.VERTICAL);
                            // Starts as "left", the first entry of optionValues, so Continue
                            // without touching the spinner still yields a valid mirror type.
                            dialogOptions.selectedValue = "left";
                            dialogLayout.addView(dialogOptions.viewFactory.createTextView(dialogOptions.context, "Select the mirror type."));
                            dialogOptions.typeSpinner = new Spinner(dialogOptions.context);
                            // Labels and values are parallel arrays: the spinner shows a label,
                            // and the same index in optionValues gives the stored value, for
                            // example "Top" at index 2 maps to "top".
                            dialogOptions.optionLabels = new String[]{"Left", "Right", "Top", "Bottom"};
                            dialogOptions.optionValues = new String[]{"left", "right", "top", "bottom"};
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(dialogOptions.context, android.R.layout.simple_spinner_item, dialogOptions.optionLabels);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            dialogOptions.typeSpinner.setAdapter(adapter);
                            // The selection listener receives filterOptions, so a change in the
                            // spinner can update selectedValue there before Continue is pressed.
                            dialogOptions.typeSpinner.setOnItemSelectedListener(new ItemSelectedListener(dialogOptions));
                            dialogLayout.addView(dialogOptions.typeSpinner);
                            builder.setView(dialogLayout);
                            builder.setPositiveButton("Continue", new ApplyStringListener(this));
                            builder.setNegativeButton("Cancel", new ReturnOnClickListener(this));
                            builder.setOnCancelListener(new ReturnOnCancelListener(this));
                            builder.show();
                        } else if (!this.filterName.equals("Polar")) {
                            if (this.filterName.equals("Pixelate")) {
                                SaveDialog dialogOptions = this.filterOptions;
                                dialogOptions.context = this;
                                AlertDialog.Builder builder = new AlertDialog.Builder(dialogOptions.context);
                                builder.setTitle("Pixelate");
                                LinearLayout dialogLayout = new LinearLayout(dialogOptions.context);
                                dialogLayout.setOrientation(LinearLayout.VERTICAL);
                                dialogLayout.addView(dialogOptions.viewFactory.createTextView(dialogOptions.context, "Set pixels size."));
                                // Pixel size starts at 5, inside 1 to 50, and the grid check box
                                // starts unticked.
                                dialogOptions.firstInput = dialogOptions.viewFactory.createIntFieldWithRange(dialogOptions.context, 5, 1, 50);
                                dialogLayout.addView(dialogOptions.firstInput);
                                dialogOptions.firstCheckBox = dialogOptions.viewFactory.createCheckBox(dialogOptions.context, "Enable grid for the pixels.", false);
                                dialogLayout.addView(dialogOptions.firstCheckBox);
                                builder.setView(dialogLayout);
                                builder.setPositiveButton("Continue", new ApplyIntBoolListener(this));
                                builder.setNegativeButton("Cancel", new StopOnClickListener(this));
                                builder.setOnCancelListener(new StopOnCancelListener(this));
                                builder.show();
                            } else if (!this.filterName.equals("Reflection") && !this.filterName.equals("Ripple")) {
                                if (this.filterName.equals("Tile")) {
                                    SaveDialog dialogOptions = this.filterOptions;
                                    dialogOptions.context = this;
                                    AlertDialog.Builder builder = new AlertDialog.Builder(dialogOptions.context);
                                    builder.setTitle("Tile");
                                    LinearLayout dialogLayout = new LinearLayout(dialogOptions.context);
                                    dialogLayout.setOrientation(LinearLayout.VERTICAL);
                                    dialogLayout.addView(dialogOptions.viewFactory.createTextView(dialogOptions.context, "Amount of images on the X-axis."));
                                    // The X-axis tile count starts at 3, inside 1 to 50.
                                    dialogOptions.firstInput = dialogOptions.viewFactory.createIntFieldWithRange(dialogOptions.context, 3, 1, 50);
                                    dialogLayout.addView(dialogOptions.firstInput);
                                    builder.setView(dialogLayout);
                                    builder.setPositiveButton("Continue", new ApplyCountListener(this));
                                    builder.setNegativeButton("Cancel", new FinishOnClick(this));
                                    builder.setOnCancelListener(new FinishOnCancel(this));
                                    builder.show();
                                } else if (!this.filterName.equals("Time-warp")) {
                                    if (this.filterName.equals("Tint")) {
                                        SaveDialog dialogOptions = this.filterOptions;
                                        dialogOptions.context = this;
                                        AlertDialog.Builder builder = new AlertDialog.Builder(dialogOptions.context);
                                        builder.setTitle("Tint");
                                        LinearLayout dialogLayout = new LinearLayout(dialogOptions.context);
                                        dialogLayout.setOrientation(LinearLayout.VERTICAL);
                                        dialogLayout.addView(dialogOptions.viewFactory.createTextView(dialogOptions.context, "Tint factor."));
                                        // The tint factor starts at 1.0, inside 0.01 to 50.
                                        dialogOptions.firstInput = dialogOptions.viewFactory.createFloatField(dialogOptions.context, 1.0F, 0.01F, 50.0F);
                                        dialogLayout.addView(dialogOptions.firstInput);
                                        builder.setView(dialogLayout);
                                        builder.setPositiveButton("Continue", new ApplyFloatListener(this));
                                        builder.setNegativeButton("Cancel", new ExitOnClick(this));
                                        builder.setOnCancelListener(new ExitOnCancel(this));
                                        builder.show();
                                    } else if (!this.filterName.equals("Twirl") && !this.filterName.equals("Water") && !this.filterName.equals("Wave") && !this.filterName.equals("Circle") && !this.filterName.equals("Dissolve") && !this.filterName.equals("Sphere") && !this.filterName.equals("Pinch") && !this.filterName.equals("Marble") && !this.filterName.equals("Noise")) {
                                        if (this.filterName.equals("Offset")) {
                                            SaveDialog dialogOptions = this.filterOptions;
                                            dialogOptions.context = this;
                                            AlertDialog.Builder builder = new AlertDialog.Builder(dialogOptions.context);
                                            builder.setTitle("Offset");
                                            LinearLayout dialogLayout = new LinearLayout(dialogOptions.context);
                                            dialogLayout.setOrientation(LinearLayout.VERTICAL);
                                            dialogLayout.addView(dialogOptions.viewFactory.createTextView(dialogOptions.context, "Set X offset."));
                                            // Both offsets start at 20, inside 1 to 300, and
                                            // wrapping starts ticked.
                                            dialogOptions.firstInput = dialogOptions.viewFactory.createIntFieldWithRange(dialogOptions.context, 20, 1, 300);
                                            dialogLayout.addView(dialogOptions.firstInput);
                                            dialogLayout.addView(dialogOptions.viewFactory.createTextView(dialogOptions.context, "Set Y offset."));
                                            dialogOptions.secondInput = dialogOptions.viewFactory.createIntFieldWithRange(dialogOptions.context, 20, 1, 300);
                                            dialogLayout.addView(dialogOptions.secondInput);
                                            dialogOptions.firstCheckBox = dialogOptions.viewFactory.createCheckBox(dialogOptions.context, "Wrap the image.", true);
                                            dialogLayout.addView(dialogOptions.firstCheckBox);
                                            builder.setView(dialogLayout);
                                            builder.setPositiveButton("Continue", new ApplyIntPairBoolListener(this));
                                            builder.setNegativeButton("Cancel", new DismissOnClick(this));
                                            builder.setOnCancelListener(new DismissOnCancel(this));
                                            builder.show();
                                        } else if (!this.filterName.equals("Swim") && !this.filterName.equals("ARGB") && !this.filterName.equals("Brightness") && !this.filterName.equals("Contrast") && !this.filterName.equals("Contr & Bright") && !this.filterName.equals("Gamma") && !this.filterName.equals("HSL") && !this.filterName.equals("Rotate")) {
                                            if (this.filterName.equals("Flip")) {
                                                SaveDialog dialogOptions = this.filterOptions;
                                                dialogOptions.context = this;
                                                AlertDialog.Builder builder = new AlertDialog.Builder(dialogOptions.context);
                                                builder.setTitle("Flip");
                                                LinearLayout dialogLayout = new LinearLayout(dialogOptions.context);
                                                dialogLayout.setOrientation(LinearLayout.VERTICAL);
                                                // Holds "0" until the spinner listener reports a
                                                // selection.
                                                dialogOptions.selectedValue = "0";
                                                dialogLayout.addView(dialogOptions.viewFactory.createTextView(dialogOptions.context, "Select the flip type."));
                                                dialogOptions.typeSpinner = new Spinner(dialogOptions.context);
                                                // Parallel arrays again: "Horizontal", "Vertical"
                                                // and "Diagonal" map to "1", "2" and "3" by index.
                                                dialogOptions.optionLabels = new String[]{"Horizontal", "Vertical", "Diagonal"};
                                                dialogOptions.optionValues = new String[]{"1", "2", "3"};
                                                ArrayAdapter<String> adapter = new ArrayAdapter<>(dialogOptions.context, android.R.layout.simple_spinner_item, dialogOptions.optionLabels);
                                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                dialogOptions.typeSpinner.setAdapter(adapter);
                                                dialogOptions.typeSpinner.setOnItemSelectedListener(new OptionSelectedListener(dialogOptions));
                                                dialogLayout.addView(dialogOptions.typeSpinner);
                                                builder.setView(dialogLayout);
                                                builder.setPositiveButton("Continue", new ApplyStepListener(this));
                                                builder.setNegativeButton("Cancel", new CloseOnClick(this));
                                                builder.setOnCancelListener(new CloseOnCancel(this));
                                                builder.show();
                                            } else {
                                                // Any name not matched above, or excluded by a
                                                // negated test, reaches this point and goes straight
                                                // to the preview choice without an options dialog.
                                                this.showPreviewChoice();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
