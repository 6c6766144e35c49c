package com.seldetra.photofilters;

import android.graphics.Bitmap;

/**
 * Background job that filters the full image, saves it and reloads the preview.
 */
final class ApplyFilterTask implements Runnable {
	final viewFilter activity;

	ApplyFilterTask(final viewFilter i_activity) {
		this.activity = i_activity;
	}
	
	@Override
	public final void run() {
		try {
			// The processing flag stops PreviewView drawing while the preview is released and
			// replaced.
			DataAll.getInstance().processing=true;
			DataAll.recyclePreview();
			this.activity.runOnUiThread(new SavingStatusShower(this));
			Bitmap result = DataAll.getInstance().loadBitmap();
			
			result = this.activity.filterApplier.applyFilter(this.activity.filterName, result, this.activity.progress, this.activity.colorFilters, this.activity.spatialFilters);
			// The image is saved to targetPath, and the done dialog shows the same path.
			if(ImageUtils.saveBitmapAsPng(result, this.activity.targetPath)) {
				this.activity.runOnUiThread(new SaveDoneShower(this));
			} else {
				this.activity.runOnUiThread(new SaveErrorShower(this));
			}
			// After a save, the preview comes from savePath, not from the path written above.
			DataAll.getInstance().previewBitmap = DataAll.getInstance().loadSavedBitmap();
			DataAll.getInstance().processing=false;
			this.activity.runOnUiThread(new SaveFinishedShower(this));
		} catch (Exception e) {
			// The preview is reloaded and the flag cleared on failure too, so drawing resumes.
			DataAll.getInstance().previewBitmap = DataAll.getInstance().loadSavedBitmap();
			DataAll.getInstance().processing=false;
			
			this.activity.errorReport = ImageUtils.buildErrorReport(this.activity, e);
			this.activity.runOnUiThread(new ApplyErrorShower(this));
		}
	}
}
