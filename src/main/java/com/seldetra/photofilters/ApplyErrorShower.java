package com.seldetra.photofilters;

/**
 * Shows the error report that ApplyFilterTask stored in errorReport.
 */
final class ApplyErrorShower implements Runnable {
	final ApplyFilterTask saver;
	
	ApplyErrorShower(ApplyFilterTask i_saver) {
		this.saver=i_saver;
	}
	public final void run() {
		try {
			this.saver.activity.progress.dismissDialog();
		} catch (Exception ee) {}
		
		ImageUtils.showMessageDialog(this.saver.activity, "Error", this.saver.activity.errorReport);
	}
}
