/*
 * Closes viewStart's progress dialog once the cache copy is written, ignoring any failure to
 * close.
 */
package com.seldetra.photofilters;

final class ShowCacheDoneRunnable implements Runnable {
	
	final CacheWriterRunnable owner;
	
	ShowCacheDoneRunnable(CacheWriterRunnable writer) {
		owner = writer;
	}
	
	@Override
	public final void run() {
		try {
			owner.owner.progress.dismissDialog();
		}catch (Exception e) { }
	}
}
