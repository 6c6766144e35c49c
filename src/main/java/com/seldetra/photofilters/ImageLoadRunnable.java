/*
 * Runs on a worker thread and turns the chosen image into the working files, posting each status
 * line and the final screen switch to the UI thread. Three stages follow: the image is scaled into
 * a PNG copy that becomes editedPath, the preview is reloaded and a temp save path chosen, and the
 * next activity is started. Each stage runs only while the startup screen's active flag is set.
 * Any failure ends in ShowErrorRunnable, which clears that flag.
 */
package com.seldetra.photofilters;

import android.graphics.Bitmap;

import java.text.SimpleDateFormat;
import java.util.Date;

final class ImageLoadRunnable implements Runnable {
	final StartupTimerTask owner;

	ImageLoadRunnable(StartupTimerTask startuptimertask) {
		owner = startuptimertask;
	}

	@Override
	public final void run() {
		owner.owner.runOnUiThread(new LogUriRunnable(this));
		// A null, empty or absent path skips all three stages.
		if (owner.owner.imagePath == null || owner.owner.imagePath.equals("") || !ImageUtils.fileExists(owner.owner.imagePath)) {
			owner.owner.runOnUiThread(new ShowErrorRunnable(this));
		} else {
			if (owner.owner.active) {
				owner.owner.runOnUiThread(new ShowCompressingRunnable(this));
				try {
					System.gc();
				} catch (Exception e) {
				}
				DataAll.recyclePreview();
				SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSS");
				owner.owner.lastPath = ImageUtils.getFilesDirPath(owner.owner) + "/" + "PF_cache_bmp1_" + formatter.format(new Date());
				// The decode is scaled to fit within DataAll's maxWidth by maxHeight, and it
				// yields null if the file can't be decoded.
				Bitmap bitmap = ImageUtils.loadScaledBitmap(owner.owner.imagePath, DataAll.getInstance().maxWidth, DataAll.getInstance().maxHeight);
				// A picture that can't be decoded or written ends here, as a missing one does.
				if (!ImageUtils.saveBitmapAsPngWithQuality(bitmap, owner.owner.lastPath, DataAll.getInstance().quality)) {
					owner.owner.runOnUiThread(new ShowErrorRunnable(this));
					return;
				}
				DataAll.getInstance().editedPath = owner.owner.lastPath;
			}
			if (owner.owner.active) {
				owner.owner.runOnUiThread(new ShowCreatingSmallRunnable(this));
				DataAll.getInstance().originalPath = owner.owner.imagePath;
				DataAll.recyclePreview();
				DataAll.getInstance().reloadPreview();
				try {
					Thread.sleep(100L);
				} catch (Exception e) {
				}
				SimpleDateFormat tempFormatter = new SimpleDateFormat("yyyyMMddHHmmssSS");
				String tempPath = ImageUtils.getFilesDirPath(owner.owner) + "/" + "PF_cache_temp_" + tempFormatter.format(new Date());
				DataAll.getInstance().savePath = tempPath;
				try {
					Thread.sleep(600L);
				} catch (Exception e) {
				}
			}
			// Checked again, since ShowErrorRunnable can clear active while this thread sleeps.
			if (owner.owner.active) {
				owner.owner.runOnUiThread(new ShowStartingRunnable(this));
				try {
					Thread.sleep(400L);
				} catch (Exception e) {
				}
				owner.owner.runOnUiThread(new StartViewRunnable(this));
			}
		}
	}
}
