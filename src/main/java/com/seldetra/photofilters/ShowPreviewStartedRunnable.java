/*
 * Adds the "Creating preview images..." line to the progress dialog, ignoring any failure.
 */
package com.seldetra.photofilters;

final class ShowPreviewStartedRunnable implements Runnable {
	
	final PreviewBuilderRunnable owner;
	
	ShowPreviewStartedRunnable(PreviewBuilderRunnable runnable) {
		owner = runnable;
	}
	
	@Override
	public final void run() {
		try {
			owner.owner.progress.appendMessage("Creating preview images...");
		}catch (Exception e) { }
	}
}
