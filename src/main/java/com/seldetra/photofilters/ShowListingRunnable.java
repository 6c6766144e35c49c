/*
 * Adds the "Listing preview images..." line to the progress dialog, ignoring any failure.
 */
package com.seldetra.photofilters;

final class ShowListingRunnable implements Runnable {
	
	final PreviewBuilderRunnable owner;
	
	ShowListingRunnable(PreviewBuilderRunnable runnable) {
		owner = runnable;
	}
	
	@Override
	public final void run() {
		try {
			owner.owner.progress.appendMessage("Listing preview images...");
		}catch (Exception e) { }
	}
}
