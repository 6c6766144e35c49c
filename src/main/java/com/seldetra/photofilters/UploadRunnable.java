package com.seldetra.photofilters;

import android.graphics.Bitmap;

/**
 * Runs on the worker thread. It filters the full image, encodes it as PNG bytes and uploads them.
 */
final class UploadRunnable implements Runnable {
	
	final ShareOptionListener owner;
	
	UploadRunnable(ShareOptionListener option) {
		owner = option;
	}
	
	@Override
	public final void run() {
		DataAll data = DataAll.getInstance();
		data.processing = true;
		
		try {
			Bitmap filtered = null;
			byte[] pngBytes = null;
			data.recyclePreview();

			filtered = owner.owner.owner.filterApplier.applyFilter(owner.owner.owner.filterName,
					data.loadBitmap(), owner.owner.owner.progress, owner.owner.owner.colorFilters,
					owner.owner.owner.spatialFilters);
			pngBytes = ImageUtils.bitmapToPngBytes(filtered);
			// The upload result text goes into uploadResult so the done dialog can show it.
			owner.owner.owner.uploadResult = owner.owner.owner.cacheManager.uploadImage(pngBytes, owner.owner.owner.progress, owner.owner.owner);
			// The preview is reloaded here and, on an exception, in the catch.
			data.previewBitmap = data.loadSavedBitmap();
			data.processing = false;
			owner.owner.owner.runOnUiThread(new ShowUploadDoneRunnable(this));
		} catch (Exception e) {
			data.previewBitmap = data.loadSavedBitmap();
			data.processing = false;
			owner.owner.owner.errorReport = ImageUtils.buildErrorReport(owner.owner.owner, e);
			owner.owner.owner.runOnUiThread(new ShowUploadErrorRunnable(this));
		}
	}
}
