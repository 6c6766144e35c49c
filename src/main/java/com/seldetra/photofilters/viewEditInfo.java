/*
 * Shows file information for the edited image, built in onCreate from DataAll and ImageUtils: the
 * name, pixel size, original and temp locations, and the cache and temp directories. The file size
 * is left to an InfoLoader on a background thread, with a progress dialog started just before it.
 * Leaving with the back button releases the views and image bytes before the activity closes.
 */
package com.seldetra.photofilters;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class viewEditInfo extends Activity {
	
    WidgetFactory factory = new WidgetFactory();
    
    Thread loaderThread = null;
    ProgressHelper progress;
    
    LinearLayout infoLayout;
    LinearLayout topLayout;
    FrameLayout imageFrame;
    ImageView previewImage;
    
	String originalLocation = "";
	String tempLocation = "";
	int editedImageNumber = 1;
	
	byte[] imageBytes = null;
	String errorMessage = "";

	
	@Override
    public void onBackPressed() {
		// Each release sits in its own try block, so a field that was never set does not stop the
		// rest. The image bytes are then dropped, and a collection is requested before memory use
		// is logged.
		try { previewImage.setImageDrawable(null); } catch (Exception e) {  }
		try { factory = null; } catch (Exception e) {  }
		try { progress = null; } catch (Exception e) {  }
		try { topLayout.removeAllViews(); } catch (Exception e) {  }
		try { imageFrame.removeAllViews(); } catch (Exception e) {  }
		try { infoLayout.removeAllViews(); } catch (Exception e) {  }
		imageBytes = null;

		System.gc();
		ImageUtils.logMemoryUsage();

	    super.onBackPressed();
	}


    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        Bundle extras = getIntent().getExtras(); 
        editedImageNumber = extras.getInt("_edited_image_numberT");

        progress = new ProgressHelper(this);
        
        DataAll.getInstance().processing = false;

        // Fixes the orientation to the one in use at start, so the screen does not rotate while
        // this page is open.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
		int sizes[] = ImageUtils.getImageDimensions(DataAll.getInstance().getWorkingPath());
		
	    infoLayout = this.factory.createVerticalLayout(this);

	    infoLayout.addView(this.factory.createTextView(this, "Filename: " + DataAll.getInstance().buildFileName(editedImageNumber+"")));
	    infoLayout.addView(this.factory.createTextView(this, "Width: " + sizes[0]));
	    infoLayout.addView(this.factory.createTextView(this, "Height: " + sizes[1]));
	    infoLayout.addView(this.factory.createTextView(this, "Location original: " + DataAll.getInstance().originalPath));
	    infoLayout.addView(this.factory.createTextView(this, "Location temp: " + DataAll.getInstance().editedPath));
	    
	    infoLayout.addView(this.factory.createTextView(this, "Cache dir: " + this.getCacheDir()));
	    infoLayout.addView(this.factory.createTextView(this, "Temp dir: " + ImageUtils.getFilesDirPath(this)));
	    
	    setContentView(infoLayout);

        // Any dialog the helper may already be showing is closed before the new one opens.
        try { progress.dismissDialog(); } catch (Exception e) {  }
        try { progress.startDialog("Calculating filesize..."); } catch (Exception e) {  }
        
        // The loader is given this activity. Nothing here waits for the thread or closes the
        // dialog.
        loaderThread = new Thread(new InfoLoader(this));
		loaderThread.start();
    }
}
