/*
 * On the UI thread, closes the progress dialog and shows the errorReport set by UploadRunnable.
 */
package com.seldetra.photofilters;

final class ShowUploadErrorRunnable implements Runnable {
	
	final UploadRunnable owner;
	
	ShowUploadErrorRunnable(UploadRunnable upload) {
		owner = upload;
	}
	
	@Override
	public final void run() {
		try {
			owner.owner.owner.owner.progress.dismissDialog();
		}catch (Exception e) { }
		ImageUtils.showMessageDialog(owner.owner.owner.owner, "Error", owner.owner.owner.owner.errorReport);
	}
}
