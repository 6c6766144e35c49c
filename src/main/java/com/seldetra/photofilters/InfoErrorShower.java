/*
 * Posted by InfoLoader on failure: closes the progress dialog, ignoring errors there, then shows
 * errorMessage in an Error dialog.
 */
package com.seldetra.photofilters;

final class InfoErrorShower implements Runnable {
	final InfoLoader loader; 

	InfoErrorShower(InfoLoader i_loader) {
		this.loader = i_loader;
	}
	
	public final void run() {
		try {
			this.loader.activity.progress.dismissDialog();
		} catch (Exception e) { };
		ImageUtils.showMessageDialog(this.loader.activity, "Error", this.loader.activity.errorMessage);
	}
}
