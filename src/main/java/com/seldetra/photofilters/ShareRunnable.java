package com.seldetra.photofilters;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Runs on the worker thread. It filters the full image, writes it to targetPath, then opens a
 * share chooser on the UI thread.
 */
final class ShareRunnable implements Runnable {
	
	final ShareOptionListener owner;
	
	ShareRunnable(ShareOptionListener option) {
		owner = option;
	}
	
	@Override
	public final void run() {
		DataAll data = DataAll.getInstance();
		// processing stays true until the end of either the success path or the error path.
		data.processing = true;
		
		try {
			Bitmap filtered = null;
			// The preview bitmap is released before the full image loads, to limit memory use.
			data.recyclePreview();

			filtered = owner.owner.owner.filterApplier.applyFilter(owner.owner.owner.filterName,
					data.loadBitmap(), owner.owner.owner.progress, owner.owner.owner.colorFilters,
					owner.owner.owner.spatialFilters);
			// The file is written as PNG, and the intent declares image/png.
			if (ImageUtils.saveBitmapAsPng(filtered, owner.owner.owner.targetPath)) {
				owner.owner.owner.shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				owner.owner.owner.shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Image created with Photo Filters");
				owner.owner.owner.shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "\n\nAttached is an image created with Android Photo Filters");
				
				owner.owner.owner.shareIntent.setType("image/png");
				owner.owner.owner.shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("file://"+ owner.owner.owner.targetPath));
				
				owner.owner.owner.runOnUiThread(new ShowChooserRunnable(this));
			} else {
				// This dialog is shown from the worker thread rather than through runOnUiThread.
				ImageUtils.showMessageDialog(owner.owner.owner, "Error",
				"Error preparing the image, try again later.");
			}
			// The preview is reloaded whether or not the save worked.
			data.previewBitmap = data.loadSavedBitmap();
			data.processing = false;
		} catch (Exception e) {
			data.previewBitmap = data.loadSavedBitmap();
			data.processing = false;
			// errorReport holds the error report text for the UI-thread dialog to show.
			owner.owner.owner.errorReport = ImageUtils.buildErrorReport(owner.owner.owner, e);
			owner.owner.owner.runOnUiThread(new ShowShareErrorRunnable(this));
		}
	}
}
