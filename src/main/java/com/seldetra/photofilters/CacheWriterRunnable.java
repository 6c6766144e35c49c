/*
 * Clears the app's cache and files folders, then writes a fresh scaled PNG copy of the original
 * image there on a worker thread. The new file's path goes into DataAll.editedPath, and the
 * progress dialog on viewStart is closed through ShowCacheDoneRunnable. On any exception, the
 * report goes into errorReport and ShowCacheErrorRunnable shows it.
 */
package com.seldetra.photofilters;

import android.graphics.Bitmap;

import java.text.SimpleDateFormat;
import java.util.Date;

final class CacheWriterRunnable implements Runnable {
	
	final viewStart owner;
	
	CacheWriterRunnable(viewStart start) {
		owner = start;
	}
	
	@Override
	public final void run() {
		try {
		// Both folders are emptied before the new file is written, so the fresh copy is not
		// deleted along with older cached files.
		ImageUtils.deleteRecursively(owner.getCacheDir());
		ImageUtils.deleteRecursively(owner.getFilesDir());
		final DataAll data = DataAll.getInstance();
		data.recyclePreview();
		String cachePath = "";
		Bitmap scaled = null;
		// The timestamp gives each cache file a new name, so a copy written a moment earlier is
		// never reused.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSS");
		cachePath = ImageUtils.getFilesDirPath(owner) +
		"/" + "PF_cache_bmp1_" + formatter.format(new Date());
		scaled = ImageUtils.loadScaledBitmap(data.originalPath,
				data.maxWidth, data.maxHeight);
		ImageUtils.saveBitmapAsPngWithQuality(scaled,
				cachePath, data.quality);
		data.editedPath = cachePath;
		owner.runOnUiThread(new ShowCacheDoneRunnable(this));
		} catch (Exception e) {
			owner.errorReport = ImageUtils.buildErrorReport(owner, e);
			owner.runOnUiThread(new ShowCacheErrorRunnable(this));
		}
	}

}
