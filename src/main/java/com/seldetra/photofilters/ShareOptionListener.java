/*
 * Acts on the share menu choice. "Share it!" sets targetPath to the file name in external storage
 * and runs ShareRunnable on a worker thread. "Upload to Imgur" runs UploadRunnable. Both first
 * reset the progress dialog to "Preparing...". Any other entry does nothing.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;

final class ShareOptionListener implements DialogInterface.OnClickListener {
	
	final ShareButtonListener owner;
	
	ShareOptionListener(ShareButtonListener sc) {
		owner = sc;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String selectedOption = owner.owner.shareOptions[which];

		if (selectedOption == "Share it!") {
			owner.owner.targetPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
			File.separator + owner.owner.fileName;
			// Any open dialog is closed before a new one starts; failures in either call are
			// ignored, so the worker still starts.
			try { owner.owner.progress.dismissDialog(); }catch (Exception e) { }
			try { owner.owner.progress.startDialog("Preparing..."); }catch (Exception e) { }
			// The thread is kept in owner.worker, which holds only the most recently started job.
			owner.owner.worker = new Thread(new ShareRunnable(this));
			owner.owner.worker.start();
		} else if (selectedOption == "Upload to Imgur") {
			try { owner.owner.progress.dismissDialog(); }catch (Exception e) { }
			try { owner.owner.progress.startDialog("Preparing..."); }catch (Exception e) { }
			owner.owner.worker = new Thread(new UploadRunnable(this));
			owner.owner.worker.start();
		}
	}
}
