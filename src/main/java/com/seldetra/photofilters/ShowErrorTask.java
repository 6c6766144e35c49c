/*
 * UI-thread step posted by ProcessImageTask on failure: it dismisses the progress dialog, ignoring
 * errors, then shows errorReport in an "Error" message dialog.
 */
package com.seldetra.photofilters;

final class ShowErrorTask implements Runnable {
    final ProcessImageTask task;
    ShowErrorTask(ProcessImageTask task) { this.task = task; }
    public void run() {
        ProgressHelper progress = this.task.filter.progress;
        try {
            progress.dismissDialog();
        } catch (Exception ignored) {}
        String message = this.task.filter.errorReport;
        ImageUtils.showMessageDialog(this.task.filter, "Error", message);
    }
}
