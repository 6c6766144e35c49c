/*
 * Reads the whole working image file into activity.imageBytes off the UI thread, then posts
 * InfoSizeUpdater. Any exception instead becomes errorMessage and posts InfoErrorShower.
 */
package com.seldetra.photofilters;

final class InfoLoader implements Runnable {
	final viewEditInfo activity; 

	InfoLoader(viewEditInfo i_activity) {
		this.activity=i_activity;
	}
	
	public final void run() {
		try {
			this.activity.imageBytes = ImageUtils.readFileBytes(DataAll.getInstance().getWorkingPath());
			this.activity.runOnUiThread(new InfoSizeUpdater(this));
		} catch(Exception e) {
			this.activity.errorMessage = ImageUtils.buildErrorReport(this.activity, e);
			this.activity.runOnUiThread(new InfoErrorShower(this));
		} 
	}
}
