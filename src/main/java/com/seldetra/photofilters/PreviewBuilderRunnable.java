package com.seldetra.photofilters;

import android.graphics.Bitmap;

/**
 * Runs on the worker thread. It builds one thumbnail per filter and reports progress in roughly 5%
 * steps.
 */
final class PreviewBuilderRunnable implements Runnable {
	
	final viewStart owner;
	
	PreviewBuilderRunnable(viewStart start) {
		owner = start;
	}
	
	@Override
	public final void run() {
		final DataAll pimg = DataAll.getInstance();
		try {
			owner.runOnUiThread(new ShowPreviewStartedRunnable(this));
			try { System.gc(); }catch (Exception e) { }
			owner.launchCount = 0;
			owner.pendingCount = 0;
			owner.pendingValue = 0;
			owner.pendingIndex = 0;
			// pendingValue is the thumbnail count at which the next progress update fires. With 60
			// filters, that is every 3 thumbnails.
			owner.pendingValue = owner.filterSettings.getFilterNames().length / 20;
			// Fewer than 20 filters would give a step of 0, so the step is forced to 1.
			if (owner.filterSettings.getFilterNames().length < 20) owner.pendingValue = 1;
			owner.thumbnails = new Bitmap[owner.filterSettings.getFilterNames().length];
			for (int n = 0; n < owner.filterSettings.getFilterNames().length; n++) {
				owner.launchCount++;
				owner.thumbnails[n] = owner.filterSettings.applyFilter(owner.filterSettings.getFilterNames()[n],
						pimg.previewBitmap, null, owner.imageLoader, owner.filterLoader);
				if (owner.launchCount >= owner.pendingValue) {
					if (owner.filterSettings.getFilterNames().length < 20) {
						// With fewer than 20 filters, each update adds 100/n percent. For 7
						// filters that is 14%, so the total stops at 98 instead of reaching 100.
						owner.pendingIndex += (100 / owner.filterSettings.getFilterNames().length);
						owner.pendingValue++;
					} else {
						owner.pendingIndex += 5;
						owner.pendingValue += (owner.filterSettings.getFilterNames().length / 20);
					}
					// The cap is needed because adding 5% per step of n/20 can overshoot. For 30
					// filters the step is 1, so the total would climb past 100.
					if (owner.pendingIndex > 100) owner.pendingIndex = 100;
					owner.runOnUiThread(new ShowPreviewProgressRunnable(this));
				}
			}
			// The preview is recycled once all thumbnails exist, since the grid only uses the
			// thumbnails.
			pimg.recyclePreview();
			try { System.gc(); }catch (Exception e) { }
			// The listing and done updates are queued in this order, so the grid refreshes after
			// the listing message.
			owner.runOnUiThread(new ShowListingRunnable(this));
			owner.runOnUiThread(new ShowPreviewDoneRunnable(this));
		} catch (Exception e) {
			owner.tempPath = ImageUtils2.buildErrorReport(owner, e);
			owner.runOnUiThread(new ShowPreviewErrorRunnable(this));
			// The return skips the final gc after an error.
			return;
		}
		try { System.gc(); }catch (Exception e) { }
	}
}
