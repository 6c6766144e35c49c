/*
 * Main editing screen: it lays out a row with the More filters button, an ad banner and a grid of
 * filter previews, then starts building the previews. Building previews and clearing the cache
 * each run on a new worker thread while a ProgressHelper dialog is shown; refreshGrid rebinds the
 * grid to a fresh PreviewImageAdapter. Shared image state lives in the DataAll singleton, which
 * onCreate requires to hold a non-empty working path. releaseResources drops the helpers, views
 * and preview data before the activity exits.
 */
package com.seldetra.photofilters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class viewStart extends Activity {
	/**
	 * Defaults only; onCreate replaces both with the _width and _height extras of the launching
	 * Intent.
	 */
	int maxWidth = 100;
	int maxHeight = 100;
	int nextProgressAt = 0;
	int progressPercent = 0;
	CacheManager cacheManager = new CacheManager();
	String adUnitId = "YOUR_AD_UNIT_ID"; // add your own key
	int pendingCount = 0;
	int builtCount = 0;
	PreferenceStore prefs;
	ProgressHelper progress;
	int imageNumber = 1;	
	
	// Widgets
	LinearLayout rootLayout;	
	LinearLayout filterLayout;	
	GridView gridView;
	
	// Helpers
	SaveDialog dialogHelper = new SaveDialog();
	WidgetFactory widgetFactory = new WidgetFactory();
	PhotoFilterProcessor colorFilters = new PhotoFilterProcessor();
	FilterEffects spatialFilters = new FilterEffects();
	FilterApplier filterApplier = new FilterApplier();

	Bitmap[] thumbnails;
	String errorReport = "";
	
	/**
	 * Holds only the most recently started background thread; each new start replaces it.
	 */
	Thread worker;

	@Override
	public void onCreate(Bundle savedInstanceState)  {
		super.onCreate(savedInstanceState);
		progress = new ProgressHelper(this);
		prefs = new PreferenceStore(this);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// An empty working path ends the whole process before any layout is built.
		if(DataAll.getInstance().getWorkingPath().equals("")) {
			System.exit(0);
		}
		maxWidth = getIntent().getExtras().getInt("_width");
		maxHeight = getIntent().getExtras().getInt("_height");		
		DataAll.getInstance().processing = false;

		// layout basics
		rootLayout = widgetFactory.createVerticalLayout(this);		

		filterLayout = new LinearLayout(this);

		// more button
		Button moreButton = widgetFactory.createMoreButton(this);
		moreButton.setText("More filters");
		moreButton.setOnClickListener(new MoreFeaturesClickListener(this));

		// These spacers sit on both sides of the More button and each has weight 1 like it, so the
		// row splits into thirds with the button in the middle.
		filterLayout.addView(widgetFactory.createHiddenButton(this));
		filterLayout.addView(moreButton);
		filterLayout.addView(widgetFactory.createHiddenButton(this));

		rootLayout.addView(filterLayout);

		LinearLayout adContainer = new LinearLayout(this);
		adContainer.setLayoutParams(new
				LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		adContainer.setOrientation(LinearLayout.VERTICAL);
		LinearLayout adWrapper = new LinearLayout(this);
		LinearLayout.LayoutParams adParams = new
				LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
		adParams.gravity = Gravity.CENTER_HORIZONTAL;
		adWrapper.setLayoutParams(adParams);
		AdView adView = new AdView(this, AdSize.BANNER, adUnitId);
		adWrapper.addView(adView);
		adContainer.addView(adWrapper);
		rootLayout.addView(adContainer);

		gridView = new GridView(this);
		LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		gridParams.gravity = Gravity.CENTER;
		gridView.setLayoutParams(gridParams);
		gridView.setNumColumns(GridView.AUTO_FIT);
		gridView.setPadding(1, 1, 1, 1);
		gridView.setVerticalSpacing(1);
		gridView.setHorizontalSpacing(1);
		gridView.setColumnWidth(100);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setOnItemClickListener(new FilterItemClickListener(this));
		rootLayout.addView(gridView);

		setContentView(rootLayout);
		adView.loadAd(new AdRequest());
		// onCreate runs on the UI thread, so runOnUiThread runs StartRunnable at once instead of
		// queuing it, and it finishes before the counter update below.
		this.runOnUiThread(new StartRunnable(this));
		//save number
		imageNumber = prefs.loadInt("saved_pic",0);
		imageNumber = imageNumber+1;
		prefs.saveInt("saved_pic",imageNumber);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, 1001, 0,"Settings");
		menu.add(0, 1002, 0,"Info");
		menu.add(0, 1003, 0,"Clear cache");
		return true;
	}

	/**
	 * The item ids match those added in onCreateOptionsMenu. Unknown ids return false so the
	 * framework can handle them.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isValueSelected = false;
		switch(item.getItemId()) {
		case 1001:
			startActivity(new Intent(viewStart.this, viewEditSettings.class));
			isValueSelected = true;
			break;
		case 1002:
			Intent infoIntent = new Intent(this, viewEditInfo.class);
			infoIntent.putExtra("_edited_image_numberT", imageNumber);
			startActivity(infoIntent);
			isValueSelected = true;
			break;
		case 1003:
			// Any earlier dialog is dismissed first; failures, e.g. when none is showing, are
			// ignored.
			try { progress.dismissDialog(); } catch (Exception e) { }
			try { progress.startDialog("Clearing cache..."); } catch (Exception e) { }
			worker = new Thread(new CacheWriterRunnable(this));
			worker.start();
			isValueSelected = true;
			break;		
		default:
			break;
		}

		return isValueSelected;
	}	

	/**
	 * Always returns true. The preview work runs on its own thread, so the UI thread stays free to
	 * show the dialog.
	 */
	public final boolean startLoading() {
		try { progress.dismissDialog(); } catch (Exception e) { }
		try { progress.startDialog("Please wait..."); } catch (Exception e) { }
		worker = new Thread(new PreviewBuilderRunnable(this));
		worker.start();
		return true;
	}

	public final void refreshGrid() {
		// A new adapter on each call makes the grid rebuild from current data instead of reusing
		// old views.
		gridView.setAdapter(new PreviewImageAdapter(this));
		gridView.invalidate();
	}
	
	/**
	 * Each step sits in its own try, so one failure does not stop the rest. Afterwards progress,
	 * prefs and the helpers are null, so nothing that uses them may run on this activity again.
	 */
	public final void releaseResources() {
		try { thumbnails = null; } catch (Exception e) { }
		try { DataAll.getInstance().deleteEditedFile(); } catch (Exception e) { }
		try { cacheManager = null; } catch (Exception e) { }
		try { prefs = null; } catch (Exception e) { }
		try { progress = null; } catch (Exception e) { }
		try { dialogHelper = null; } catch (Exception e) { }
		try { widgetFactory = null; } catch (Exception e) { }
		try { colorFilters = null; } catch (Exception e) { }
		try { spatialFilters = null; } catch (Exception e) { }
		try { filterApplier = null; } catch (Exception e) { }

		try { 
			DataAll.getInstance().recyclePreview(); 
		} catch (Exception e) { }		
		try { filterLayout.removeAllViews(); } catch (Exception e) { }		
		try { rootLayout.removeAllViews(); } catch (Exception e) { }
		// Requests garbage collection right after the references are dropped, then logs memory
		// use.
		System.gc();
		ImageUtils.logMemoryUsage();
	}

	/**
	 * Empties the cache and files dirs, as the Clear cache worker does.
	 */
	public final void clearCache() {
		ImageUtils.deleteRecursively(getCacheDir());
		ImageUtils.deleteRecursively(getFilesDir());
	}

	@Override
	public void onBackPressed() {
		// With this setting on, exit waits for the user's answer. setCancelable(false) stops back
		// presses and outside taps from dismissing the dialog, so only Yes or No closes it.
		if (DataAll.getInstance().popupOnClose) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Choice");
			builder.setMessage("Are you sure you want to quit?");
			builder.setPositiveButton("Yes", new ExitConfirmListener(this));
			builder.setNegativeButton("No", new CancelExitListener(this));
			builder.setCancelable(false);
			
			builder.create().show();
		} else {
			// Resources are released first, then the activity finishes and the process is ended.
			releaseResources();
			super.onBackPressed();
			System.exit(0);
		}
	}
	
	/**
	 * Only forwards the change; the layout built in onCreate is kept as it is.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	   
	}

}
