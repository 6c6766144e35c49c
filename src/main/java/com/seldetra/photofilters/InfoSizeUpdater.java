/*
 * Posted by InfoLoader after imageBytes is filled: closes the progress dialog and adds a "Size: "
 * line with the formatted byte count to infoLayout.
 */
package com.seldetra.photofilters;

import android.widget.TextView;

final class InfoSizeUpdater implements Runnable {
	final InfoLoader loader; 

	InfoSizeUpdater(InfoLoader i_loader) {
		this.loader = i_loader;
	}
	
	public final void run() {
		try {
			this.loader.activity.progress.dismissDialog();
		} catch (Exception e) { };
		TextView sizeLine = WidgetFactory.createTextView(this.loader.activity, "Size: " + ImageUtils.formatSize(this.loader.activity.imageBytes.length) );
		this.loader.activity.infoLayout.addView(sizeLine);
	}
}
