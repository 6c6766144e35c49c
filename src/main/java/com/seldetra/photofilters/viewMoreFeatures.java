/*
 * Shows an info screen for the paid edition. It offers a centred button whose listener receives
 * this activity, followed by a text list of the extra filters. Its back handling empties both
 * layouts before closing.
 */
package com.seldetra.photofilters;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class viewMoreFeatures extends Activity
{
	LinearLayout contentLayout;
	LinearLayout featuresLayout;
	WidgetFactory viewFactory = new WidgetFactory();
	/**
	 * Market link for the paid edition; the button's listener gets the activity and can read it
	 * from here.
	 */
	String marketUrl = "market://details?id=com.example.photofilterspro"; 


	/**
	 * Each cleanup step sits in its own try block, so a failure in one still lets the next run and
	 * the activity close.
	 */
	public void onBackPressed() {
		try{viewFactory = null;}catch(Exception e){}
		try{featuresLayout.removeAllViews();}catch(Exception e){}
		try{contentLayout.removeAllViews();}catch(Exception e){}
		
		System.gc();
		ImageUtils.logMemoryUsage();
		
		super.onBackPressed();   
	}
	 
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		  Configuration config = getResources().getConfiguration();
		  // Locks the screen to the orientation it opened in; other configuration values leave it
		  // unchanged.
		  if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		        }
		        
		        else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) { 
		        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		        }
		
		contentLayout = viewFactory.createVerticalLayout(this);

		featuresLayout = new LinearLayout(this);
 
		TextView mainInfo = viewFactory.createTextView(this, "When you download the paid version you will get extra filters (over 40 new ones, listed below) and support development.");
		contentLayout.addView(mainInfo);
		 
		Button installButton = viewFactory.createMoreButton(this);
		installButton.setText("Show on MarketPlace");
		installButton.setOnClickListener(new OpenLinkListener(this));
		// Hidden buttons on both sides of the install button keep it between them in the
		// horizontal row.
		this.featuresLayout.addView(viewFactory.createHiddenButton(this));
		this.featuresLayout.addView(installButton);
		this.featuresLayout.addView(viewFactory.createHiddenButton(this)); 
		this.contentLayout.addView(this.featuresLayout);

		TextView carryOn = viewFactory.createTextView(this, "Extra photo filters you will get:\n" +
				"ARGB, Brightness, Bulge, Channel mix, Circle, Contrast, Contrast & Brightness, " +
				"Diffuse, Dissolve, Edge detect, Emboss color, Gamma, Gamma RGB, Gaussuian blur, " +
				"HSL, Infrared, Kaleidoscope, Map, Marble, Mask, Mean removal, Noise, " +
				"Pinch, Polar, Posterize, Reflection, Rescale, Ripple, Rotate, Swim, Threshold, Tilt-shift, Time-warp, Tritone, Twirl, Water, " +
				"Wave\n");
		contentLayout.addView(carryOn);
		
		setContentView(contentLayout);
	}
	 
	
}
