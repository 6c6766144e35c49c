/*
 * Refreshes the thumbnail grid, then adds "Done..." to the progress dialog and closes it.
 */
package com.seldetra.photofilters;

final class ShowPreviewDoneRunnable implements Runnable {
	
	final PreviewBuilderRunnable owner;
	
	ShowPreviewDoneRunnable(PreviewBuilderRunnable runnable) {
		owner = runnable;
	}
	
	@Override
	public final void run() {
		// refreshGrid sits outside the try blocks, so an exception from it stops the dialog steps.
		owner.owner.refreshGrid();
		try {
			owner.owner.progress.appendMessage("Done...");
		}catch (Exception e) { }
		try {
			owner.owner.progress.dismissDialog();
		}catch (Exception e) { }
	}
}
