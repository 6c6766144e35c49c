package com.seldetra.photofilters;

/**
 * Shows progressPercent as a percentage. Any progress dialog failure is ignored.
 */
final class ShowPreviewProgressRunnable implements Runnable {
	
	final PreviewBuilderRunnable owner;
	
	ShowPreviewProgressRunnable(PreviewBuilderRunnable runnable) {
		owner = runnable;
	}
	
	@Override
	public final void run() {
		try {
			owner.owner.progress.setStatus(owner.owner.progressPercent + "%...");
		}catch (Exception e) { }
	}
}
