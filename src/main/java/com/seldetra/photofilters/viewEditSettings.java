/*
 * Builds a scrolling settings page from the current values in DataAll: image quality, file name
 * pattern, checkboxes for the close popup and for browse previews, and the max width and height.
 * Pressing Save hands this activity to SaveSettingsListener; onCreate itself writes no setting
 * back. The back button runs clearViews before the activity closes. An information notice is shown
 * on entry while the stored "mssg_settings" flag is false.
 */
package com.seldetra.photofilters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class viewEditSettings extends Activity {

    WidgetFactory factory = new WidgetFactory();
    SaveDialog dialogs = new SaveDialog();
    ProgressHelper progress;
    PreferenceStore prefs;
    
    LinearLayout rootLayout;
    ScrollView scrollView;
    LinearLayout contentLayout;
    LinearLayout buttonLayout;
    FrameLayout frame;
    ImageView previewImage;
    
    CheckBox previewCheckBox;
    
    EditText qualityInput;
    EditText filenameInput;
    EditText maxWidthInput;
    EditText maxHeightInput;
    
    CheckBox popupCheckBox;
    
    String filenameText = "";
    String maxHeightText = "";
    
    /**
     * Releases the preview image, the helpers and the children of each container so they can be
     * collected. Each step has its own try block, so a null field does not stop the steps after
     * it.
     */
    public final void clearViews() {

        try { previewImage.setImageDrawable(null); } catch (Exception e) {  }
        try { prefs = null; } catch (Exception e) {  }
        try { dialogs = null; } catch (Exception e) {  }
        try { factory = null; } catch (Exception e) {  }
        try { progress = null; } catch (Exception e) {  }
        try { scrollView.removeAllViews(); } catch (Exception e) {  }
        try { frame.removeAllViews(); } catch (Exception e) {  }
        try { buttonLayout.removeAllViews(); } catch (Exception e) {  }
        try { rootLayout.removeAllViews(); } catch (Exception e) {  }
        try { frame.removeAllViews(); } catch (Exception e) {  }
        try { contentLayout.removeAllViews(); } catch (Exception e) {  }

		// Once the references are dropped, a garbage collection is requested; the call is only a
		// hint to the runtime.
		System.gc();
    	
    }
    
    @Override
    public void onBackPressed() {
    	
    	// This runs just before the default back handling finishes the activity.
    	this.clearViews();

		super.onBackPressed();
	}

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        progress = new ProgressHelper(this);
        prefs = new PreferenceStore(this);
        
        // Locks the screen to its orientation at start, so turning the device does not rotate this
        // page.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        contentLayout = this.factory.createVerticalLayout(this);
        rootLayout = this.factory.createVerticalLayout(this);

        // contentLayout goes inside a ScrollView inside rootLayout, so the long list of fields can
        // scroll on small screens.
        scrollView = new ScrollView(this);
        scrollView.addView(contentLayout);
	    
	    rootLayout.addView(scrollView);
	  
	    contentLayout.addView(this.factory.createTextView(this, "The quality will be applied when you load an image.\n"));

	    contentLayout.addView(this.factory.createTextView(this, "Image quality"));
	    // The int fields start at the current DataAll values; the third argument is 100 for
	    // quality and 10000 for both dimensions.
	    qualityInput = this.factory.createIntField(this, DataAll.getInstance().quality, 100);
	    contentLayout.addView(qualityInput);
	    
	    contentLayout.addView(this.factory.createTextView(this, "\nThe string %date% will be replaced with a date string and the string %number% with a number.\n"));
	    
	    contentLayout.addView(this.factory.createTextView(this, "Filename"));
	    filenameInput = new EditText(this);
	    // Appending an empty string turns a null pattern into the text "null" instead of failing.
	    filenameInput.setText(DataAll.getInstance().fileNamePattern + "");
	    filenameInput.setSingleLine();
	    filenameInput.getBackground().setAlpha(DataAll.getInstance().previewSize);
	    contentLayout.addView(filenameInput);
	    
	    popupCheckBox = this.factory.createCheckBox(this, "Popup when closing", DataAll.getInstance().popupOnClose);
	    contentLayout.addView(popupCheckBox);
	    
	    previewCheckBox = this.factory.createCheckBox(this, "Show a preview image when browsing file system", DataAll.getInstance().browsePreview);
	    contentLayout.addView(previewCheckBox);
	    
	    contentLayout.addView(this.factory.createTextView(this, "\nThe image you load will be fit to the max width and height. A bigger value will cause all the effects to be applied slow since more needs to be processed. Also, higher values can make the application crash if your device runs out of memory.\n"));
	    
	    contentLayout.addView(this.factory.createTextView(this, "Image max width"));
	    maxWidthInput = this.factory.createIntField(this, DataAll.getInstance().maxWidth, 10000);
	    contentLayout.addView(maxWidthInput);
	    
	    contentLayout.addView(this.factory.createTextView(this, "Image max height"));
	    maxHeightInput = this.factory.createIntField(this, DataAll.getInstance().maxHeight, 10000);
	    contentLayout.addView(maxHeightInput);
	    
	    // buttons
	    buttonLayout = this.factory.createHorizontalLayout(this);
		
	    Button saveButton = this.factory.createMoreButton(this);
	    saveButton.setText("Save");
	    // The listener is given this activity, through which it can reach the input fields and
	    // checkboxes.
	    saveButton.setOnClickListener(new SaveSettingsListener(this));
	    
	    // Save sits between two hidden buttons in the horizontal row, and the row is then added at
	    // the end of the scrolling content.
	    buttonLayout.addView(this.factory.createHiddenButton(this));
	    buttonLayout.addView(saveButton);
	    buttonLayout.addView(this.factory.createHiddenButton(this));

	    contentLayout.addView(buttonLayout);

	    setContentView(rootLayout);
	    
	    // If no code stores true under "mssg_settings", this notice shows on every visit. The
	    // Continue button's listener is given this activity.
	    if(prefs.loadBoolean("mssg_settings", false)==false) {
	    	AlertDialog.Builder builder = dialogs.createDialogBuilder(this, "Information", "If you change the quality, max width and/or max height you have to reload the image for the settings to apply.");
	    	builder.setPositiveButton("Continue", new MessageSettingListener(this));
	    	builder.show();
	    }

    }
}
