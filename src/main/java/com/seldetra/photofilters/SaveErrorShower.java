/*
 * Posted when saving returns false: closes the progress dialog, ignoring errors, and shows a fixed
 * Error message.
 */
package com.seldetra.photofilters;

final class SaveErrorShower implements Runnable {
	final ApplyFilterTask saver;
	
	SaveErrorShower(ApplyFilterTask i_saver) {
		this.saver=i_saver;
	}
	public final void run() {
		try {
			this.saver.activity.progress.dismissDialog();
		} catch (Exception ee) {}
		
		ImageUtils.showMessageDialog(this.saver.activity, "Error", "Error saving. Please try again later.");
	}
}
