/*
 * On the UI thread, closes the progress dialog and shows errorReport after a share failure.
 */
package com.seldetra.photofilters;

final class ShowShareErrorRunnable implements Runnable {
	
	final ShareRunnable owner;
	
	ShowShareErrorRunnable(ShareRunnable share) {
		owner = share;
	}
	
	@Override
	public final void run() {
		try {
			owner.owner.owner.owner.progress.dismissDialog();
		}catch (Exception e) { }
		ImageUtils.showMessageDialog(owner.owner.owner.owner, "Error", owner.owner.owner.owner.errorReport);
	}

}
