/*
 * UI-thread step posted by ProcessImageTask after a successful run: it asks previewImage and
 * rootLayout to redraw, then dismisses the progress dialog, ignoring failures.
 */
package com.seldetra.photofilters;

final class RefreshViewsTask implements Runnable {
    final ProcessImageTask task;
    RefreshViewsTask(ProcessImageTask task) { this.task = task; }
    public void run() {
        this.task.filter.previewImage.postInvalidate();
        this.task.filter.rootLayout.postInvalidate();
        try {
            this.task.filter.progress.dismissDialog();
        } catch (Exception ignored) {}
    }
}
