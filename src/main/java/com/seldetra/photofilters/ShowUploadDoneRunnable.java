/*
 * On the UI thread, closes the progress dialog and shows uploadResult in a "Done" dialog.
 */
package com.seldetra.photofilters;

final class ShowUploadDoneRunnable implements Runnable {
	
	final UploadRunnable owner;
	
	ShowUploadDoneRunnable(UploadRunnable upload) {
		owner = upload;
	}
	
	@Override
	public final void run() {
		try {
			owner.owner.owner.owner.progress.dismissDialog();
		}catch (Exception e) { }
		ImageUtils.showMessageDialog(owner.owner.owner.owner, "Done", owner.owner.owner.owner.uploadResult);
	}
}
