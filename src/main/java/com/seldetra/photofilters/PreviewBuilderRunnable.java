/*
 * Builds one thumbnail per filter from the shared preview bitmap on a worker thread, storing them
 * in owner.thumbnails for PreviewImageAdapter. The UI is updated only through runOnUiThread: a
 * start message, progress percentages, then a listing message and the done step that refreshes the
 * grid. The counters on owner are shared with ShowPreviewProgressRunnable, which reads
 * progressPercent.
 */
package com.seldetra.photofilters;

import android.graphics.Bitmap;

final class PreviewBuilderRunnable implements Runnable {
	
	final viewStart owner;
	
	PreviewBuilderRunnable(viewStart start) {
		owner = start;
	}
	
	@Override
	public final void run() {
		final DataAll data = DataAll.getInstance();
		try {
			owner.runOnUiThread(new ShowPreviewStartedRunnable(this));
			try { System.gc(); }catch (Exception e) { }
			// The counters are reset first, so a rebuild does not carry progress over from an
			// earlier run.
			owner.builtCount = 0;
			owner.pendingCount = 0;
			owner.nextProgressAt = 0;
			owner.progressPercent = 0;
			// nextProgressAt is the thumbnail count at which the next progress update fires. With 60
			// filters, that is every 3 thumbnails.
			owner.nextProgressAt = owner.filterApplier.getFilterNames().length / 20;
			// Below 20 filters, length / 20 rounds down to 0; for example, 7 filters give 0, so
			// the threshold becomes 1 and progress fires after every thumbnail. With 0 filters the
			// loop never runs, so the division at the step below is never reached.
			if (owner.filterApplier.getFilterNames().length < 20) owner.nextProgressAt = 1;
			owner.thumbnails = new Bitmap[owner.filterApplier.getFilterNames().length];
			for (int n = 0; n < owner.filterApplier.getFilterNames().length; n++) {
				owner.builtCount++;
				owner.thumbnails[n] = owner.filterApplier.applyFilter(owner.filterApplier.getFilterNames()[n],
						data.previewBitmap, null, owner.colorFilters, owner.spatialFilters);
				if (owner.builtCount >= owner.nextProgressAt) {
					if (owner.filterApplier.getFilterNames().length < 20) {
						// Each thumbnail adds 100 / length, rounded down; 7 filters add 14 each
						// and finish at 98, not 100.
						owner.progressPercent += (100 / owner.filterApplier.getFilterNames().length);
						owner.nextProgressAt++;
					} else {
						owner.progressPercent += 5;
						owner.nextProgressAt += (owner.filterApplier.getFilterNames().length / 20);
					}
					// With 20 to 39 filters the step is a single thumbnail; for example, 30
					// filters give 30 steps of 5 and would reach 150 without this cap.
					if (owner.progressPercent > 100) owner.progressPercent = 100;
					owner.runOnUiThread(new ShowPreviewProgressRunnable(this));
				}
			}
			// The preview bitmap is recycled only after every thumbnail has been drawn from it.
			data.recyclePreview();
			try { System.gc(); }catch (Exception e) { }
			owner.runOnUiThread(new ShowListingRunnable(this));
			owner.runOnUiThread(new ShowPreviewDoneRunnable(this));
		} catch (Exception e) {
			owner.errorReport = ImageUtils.buildErrorReport(owner, e);
			owner.runOnUiThread(new ShowPreviewErrorRunnable(this));
			// On failure, the return skips the trailing collection request and the done messages.
			return;
		}
		try { System.gc(); }catch (Exception e) { }
	}
}
