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
		DataAll pimg = DataAll.getInstance();
		pimg.processing = true;
		
		try {
			Bitmap img2 = null;
			byte[] tempbuffer = null;
			pimg.recyclePreview();

			img2 = owner.owner.owner.filterApplier.applyFilter(owner.owner.owner.filterName,
					pimg.loadBitmap(), owner.owner.owner.progress, owner.owner.owner.colorFilters,
					owner.owner.owner.spatialFilters);
			tempbuffer = ImageUtils.bitmapToPngBytes(img2);
			// The upload result text goes into uploadResult so the done dialog can show it.
			owner.owner.owner.uploadResult = owner.owner.owner.cacheManager.uploadImage(tempbuffer, owner.owner.owner.progress, owner.owner.owner);
			// The preview is reloaded here and, on an exception, in the catch.
			pimg.previewBitmap = pimg.loadSavedBitmap();
			pimg.processing = false;
			owner.owner.owner.runOnUiThread(new ShowUploadDoneRunnable(this));
		} catch (Exception e) {
			pimg.previewBitmap = pimg.loadSavedBitmap();
			pimg.processing = false;
			owner.owner.owner.errorReport = ImageUtils.buildErrorReport(owner.owner.owner, e);
			owner.owner.owner.runOnUiThread(new ShowUploadErrorRunnable(this));
		}
	}
}
