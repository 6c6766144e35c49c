package com.seldetra.photofilters;

/**
 * Shows pendingIndex as a percentage. Any progress dialog failure is ignored.
 */
final class ShowPreviewProgressRunnable implements Runnable {
	
	final PreviewBuilderRunnable owner;
	
	ShowPreviewProgressRunnable(PreviewBuilderRunnable runnable) {
		owner = runnable;
	}
	
	@Override
	public final void run() {
		try {
			owner.owner.progress.setStatus(owner.owner.pendingIndex + "%...");
		}catch (Exception e) { }
	}
}
