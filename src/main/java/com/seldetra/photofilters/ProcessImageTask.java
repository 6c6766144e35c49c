/*
 * Runnable that reruns the chosen filter and publishes the result as DataAll's previewBitmap. It
 * marks DataAll as processing and frees the old preview, then filters either a bitmap loaded at
 * rootLayout size or the full bitmap scaled to fit afterwards. The result is saved, reloaded as
 * the preview, and ShowDoneTask and RefreshViewsTask are posted with runOnUiThread. On any
 * exception it reloads the saved bitmap, clears the processing flag, fills errorReport and posts
 * ShowErrorTask.
 */
package com.seldetra.photofilters;

import android.graphics.Bitmap;

final class ProcessImageTask implements Runnable {

    ProcessImageTask(viewFilter parent) {
        this.filter = parent;
    }
    final viewFilter filter;

    @Override
    public final void run() {
        try {
            DataAll.getInstance().processing = true;

            DataAll.recyclePreview();
            try {
                System.gc();
            } catch (Exception e) {
            }

            // When true, the bitmap is loaded at rootLayout size before filtering; when false, the
            // full bitmap is filtered and only the output is scaled to fit rootLayout.
            if (this.filter.applyToPreview) {
                Bitmap scaled = DataAll.getInstance().loadScaledBitmap(this.filter.rootLayout.getWidth(), this.filter.rootLayout.getHeight());
               DataAll.getInstance().saveBitmap(FilterApplier.applyFilter(this.filter.filterName, scaled, this.filter.progress, this.filter.colorFilters, this.filter.spatialFilters));
            } else {
                Bitmap loaded = DataAll.getInstance().loadBitmap();
                Bitmap processed = FilterApplier.applyFilter(this.filter.filterName, loaded, this.filter.progress, this.filter.colorFilters, this.filter.spatialFilters);
                Bitmap fitted = ImageUtils.scaleBitmapToFit(processed, this.filter.rootLayout.getWidth(), this.filter.rootLayout.getHeight());
               DataAll.getInstance().saveBitmap(fitted);
            }

           DataAll.getInstance().previewBitmap = DataAll.getInstance().loadSavedBitmap();

            try {
                System.gc();
            } catch (Exception e) {
            }

            this.filter.runOnUiThread(new ShowDoneTask(this));

            DataAll.getInstance().processing = false;
                    this.filter.runOnUiThread(new RefreshViewsTask(this));
        }
        catch (Exception err) {
            // The preview comes back from whatever saveBitmap last stored, and processing is
            // cleared here because the success path that clears it was not reached.
            DataAll.getInstance().previewBitmap = DataAll.getInstance().loadSavedBitmap();
            DataAll.getInstance().processing = false;
            // The error text is kept in errorReport so ShowErrorTask can read it on the UI thread.
            this.filter.errorReport = ImageUtils.buildErrorReport(this.filter, err);
            this.filter.runOnUiThread(new ShowErrorTask(this));
        }
    }
}
