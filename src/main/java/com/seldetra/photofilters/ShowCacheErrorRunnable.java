package com.seldetra.photofilters;

/**
 * Closes progress and shows the cache error report held in errorReport.
 */
final class ShowCacheErrorRunnable implements Runnable {
	
	final CacheWriterRunnable owner;
	
	ShowCacheErrorRunnable(CacheWriterRunnable writer) {
		owner = writer;
	}
	
	@Override
	public final void run() {
		try {
			owner.owner.progress.dismissDialog();
		}catch (Exception e) { }
		ImageUtils.showMessageDialog(owner.owner, "Error", owner.owner.errorReport);
	}
}
