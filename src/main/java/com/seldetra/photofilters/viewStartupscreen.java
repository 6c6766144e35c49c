/*
 * Startup screen: it loads saved settings into the DataAll singleton, shows a logo with a text
 * overlay, and gets the path of the image to edit. The path comes from the _uri_imageT extra when
 * another app supplied one. Otherwise the user picks camera, gallery or browse, after an optional
 * welcome dialog. Camera and gallery replies arrive in onActivityResult, which stores the path in
 * imagePath and schedules StartupTimerTask to run after 500 ms, while cancels and errors end in an
 * exit dialog. The timers run their tasks on background threads, and releaseResources cancels them
 * and clears the views.
 */
package com.seldetra.photofilters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;

/**
 * Encapsulates bootstrap logic
 *
 */
public class viewStartupscreen extends Activity {
	// Widgets
	LinearLayout rootLayout, messageLayout;
	FrameLayout frameLayout;
	ImageView logoView;

	// Helpers
	SaveDialog dialogHelper = new SaveDialog();
	WidgetFactory widgetFactory = new WidgetFactory();
	PreferenceStore prefs;

	Thread workerThread;

	// Values
	String[] sourceOptions = null;
	/**
	 * The two source lists use different orders: index 0 is Camera in one and Pictures gallery in
	 * the other. A chosen index only has meaning against sourceOptions as set by
	 * showSourceChooser.
	 */
	String[] cameraSourceOptions = { "Camera", "Pictures gallery", "Browse" };
	String[] gallerySourceOptions = { "Pictures gallery", "Browse" };
	String[] storageOptions = { "Internal gallery", "External gallery" };
	String errorMessage = "";
	/**
	 * Request codes that let onActivityResult tell camera replies from gallery replies.
	 */
	int requestCamera = 1001, requestGallery = 1002;
	/**
	 * Cleared in releaseResources to mark the screen as torn down.
	 */
	boolean active = true;
	AlertDialog chooserDialog = null;

	/**
	 * Read as the image path when the camera returns OK, in place of any data in the result
	 * Intent.
	 */
	String pendingPath = "";
	String imagePath = "";
	Timer startupTimer;
	Timer delayTimer;
	String lastPath = "";

	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		prefs = new PreferenceStore(this);
	    String startLocation = "";
		// A missing extras bundle throws here; the exception is caught and startLocation stays
		// empty.
		try {
			startLocation = getIntent().getExtras().getString("_uri_imageT");
		} catch (Exception e) {
			
		}

		// load prefs
		DataAll.getInstance().quality = prefs.loadInt("sett_quality", 70);
		DataAll.getInstance().fileNamePattern = "" + prefs.prefs.getString("sett_filename", "pf_%date%_%number%");		
		DataAll.getInstance().popupOnClose = prefs.loadBoolean("sett_popup_onclose", true);	
		DataAll.getInstance().browsePreview = prefs.loadBoolean("sett_browse_preview", false);	
		DataAll.getInstance().maxWidth = prefs.loadInt("sett_max_width", 800);
		DataAll.getInstance().maxHeight = prefs.loadInt("sett_max_height", 800);
			// Locks the screen to its current orientation so that rotating the device does not
			// change it while this screen is up. Any other orientation value sets no lock.
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}			

		// layout basics
		rootLayout = widgetFactory.createVerticalLayout(this);

		frameLayout = widgetFactory.createFrameLayout(this);

		logoView = new ImageView(this);
		logoView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		logoView.setScaleType(ScaleType.CENTER_INSIDE);
		logoView.setImageResource(R.drawable.logo_start);
		frameLayout.addView(logoView);

		messageLayout = new LinearLayout(this);
		messageLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		messageLayout.setOrientation(LinearLayout.VERTICAL);

		frameLayout.addView(messageLayout);
		rootLayout.addView(frameLayout);
		setContentView(rootLayout);

		// Only a non-null extra longer than three characters is taken as the path. An empty or
		// short value falls through to the welcome or chooser flow.
		if (startLocation != null && startLocation != "" && startLocation.length() > 3) { //if started from another app
			imagePath = startLocation;
			scheduleDelayTimer();

		} else {
		    // The welcome dialog keeps appearing until the mssg_startup2 preference is true; its
		    // listeners continue the flow.
		    boolean welcomeHidden = prefs.loadBoolean("mssg_startup2", false);
		    if (!welcomeHidden) {
			    AlertDialog.Builder builder = dialogHelper.createDialogBuilder(this, "Welcome message", "Thank you for downloading Photo Filters! From now on you can start editing picture on your Android device! Just start Photo Filters and load a picture from the camera or your device. When you don't know what value you need to enter inside a popup, just use the default values.\n\n**READ THIS**\nThe application might give an error, if that happens please close it. Most errors occur because there is not sufficient memory available, so you can try to close all other application or decrease the max with and/or max height on the settings page (try setting the max width and/or height to a lower value like 300). If you keep getting errors please contact us at support@photoapp.example and tell us when the error exactly occurs and what error you get.\n\nIf you have any problems, questions or feature requests, contact us at support@photoapp.example");
			    builder.setPositiveButton("Continue", new StartupOkListener(this));
			    builder.setOnCancelListener(new StartupCancelListener(this));
			    builder.show();
				
		    } else {
			    showSourceChooser();
		    }
		}

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		try {
			// Any result code other than OK or canceled is treated as an error and leads to the
			// exit dialog.
			if (requestCode == requestCamera) { // 0 for cancelled, -1 for OK
				if (resultCode==RESULT_OK) {
					imagePath = pendingPath;
					scheduleDelayTimer();

				} else if (resultCode==RESULT_CANCELED) {
					ImageUtils.showExitDialog(viewStartupscreen.this, "Canceled", "You canceled, the application will now exit.");

				} else {
					ImageUtils.showExitDialog(viewStartupscreen.this, "Error", "An error occured, the application will now exit.");

				}

			} else if (requestCode == requestGallery) {
				// The null check comes before the result code, so a canceled gallery pick with no
				// Intent shows the retrieval error instead of the cancel message.
				if(result == null) { //just to be sure
					ImageUtils.showExitDialog(viewStartupscreen.this, "Error", "We could not retrieve the returned data. Please try another way of loading the image.");

				} else {
					if (resultCode==RESULT_OK) {
						// The path is resolved through MediaStore; an empty string comes back when
						// that fails.
						imagePath = getPathFromUri(result.getData());
						scheduleDelayTimer();

					} else if (resultCode==RESULT_CANCELED) {
						ImageUtils.showExitDialog(viewStartupscreen.this, "Canceled", "You canceled, the application will now exit.");

					} else {
						ImageUtils.showExitDialog(viewStartupscreen.this, "Error", "An error occured, the application will now exit.");

					}
				}
			} else {
				// Any other request code is handled as a cancel.
				ImageUtils.showExitDialog(viewStartupscreen.this, "Canceled", "You canceled, the application will now exit.");

			}

		} catch (Exception e) {
			// Any exception while handling the reply becomes an error report that is shown in a
			// dialog, so the activity does not crash.
			errorMessage = ImageUtils.buildErrorReport(viewStartupscreen.this, e);
			ImageUtils.showMessageDialog(viewStartupscreen.this, "Error", errorMessage);

		}
	}

	/**
	 * Each step tolerates missing pieces. For example, a timer that was never scheduled is null,
	 * so its cancel throws, and that exception is ignored.
	 */
	public final void releaseResources() {
		try { logoView.setImageDrawable(null); } catch (Exception e) { }
		try { dialogHelper = null; } catch (Exception e) { }
		try { widgetFactory = null; } catch (Exception e) { }
		try { prefs = null; } catch (Exception e) { }
		active = false;
		try { delayTimer.cancel(); } catch (Exception e) { }
		try { startupTimer.cancel(); } catch (Exception e) { }
		try { messageLayout.removeAllViews(); } catch (Exception e) { }
		try { rootLayout.removeAllViews(); } catch (Exception e) { }
		try { frameLayout.removeAllViews(); } catch (Exception e) { }
		System.gc();
		ImageUtils.logMemoryUsage();
	}

	/**
	 * Adds one white italic line below any earlier ones, in the overlay drawn above the logo.
	 * Failures are swallowed.
	 */
	public final void addMessage(String message) {
		try {
			TextView welcomeMessageLabel = new TextView(this);
			welcomeMessageLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			welcomeMessageLabel.setTextColor(Color.WHITE);
			welcomeMessageLabel.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
			welcomeMessageLabel.setText(message);
			messageLayout.addView(welcomeMessageLabel);	

		} catch (Exception e) { }
	}

	public final void showSourceChooser() {
	
		// Devices without a camera get the shorter list, which has no Camera entry.
		if(getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			sourceOptions = cameraSourceOptions;
		} else {
			sourceOptions = gallerySourceOptions;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("What to do?");
		builder.setItems(sourceOptions, new SourceChoiceListener(this));
		AlertDialog dialog = builder.create();
		// Dismissing the chooser without a pick goes to ExitOnCancelListener3.
		dialog.setOnCancelListener(new ExitOnCancelListener3(this));
		dialog.show();
	}

	/**
	 * Reads the file path from the DATA column of the first row. Any failure, such as a null
	 * cursor or no rows, yields an empty string.
	 */
	private String getPathFromUri(Uri contentUri) {
		String path = "";
		try {
			Cursor cursor = managedQuery(contentUri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			path = cursor.getString(columnIndex);
		} catch (Exception e) {

		}
		return path;
	}

	/**
	 * Runs ShowFileChooserTask once, after 500 ms, on the Timer's own thread rather than the UI
	 * thread. Each call makes a new Timer and replaces the field, so releaseResources cancels only
	 * the latest one.
	 */
	public final void scheduleStartupTimer() {
		int delay = 500;
		startupTimer = new Timer();
		startupTimer.schedule(new ShowFileChooserTask(this), delay);
	}

	/**
	 * Uses the same one-shot 500 ms pattern to run StartupTimerTask; every caller here sets
	 * imagePath first.
	 */
	public final void scheduleDelayTimer() {
		int delay = 500;
		delayTimer = new Timer();
		delayTimer.schedule(new StartupTimerTask(this), delay);
	}
}
