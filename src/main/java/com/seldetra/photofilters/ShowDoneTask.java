/*
 * UI-thread step posted by ProcessImageTask after a successful run; it appends "Done..." to the
 * progress display and ignores any exception.
 */
package com.seldetra.photofilters;

final class ShowDoneTask implements Runnable {
    final ProcessImageTask task;
    ShowDoneTask(ProcessImageTask ptask) { this.task = ptask; }
    public void run() {
        try {
            this.task.filter.progress.appendMessage("Done...");
        } catch (Exception ignored) {}
    }
}
