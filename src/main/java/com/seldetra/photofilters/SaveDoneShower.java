/*
 * Posted when the PNG save succeeds: closes the progress dialog, ignoring errors, then reports
 * targetPath in a Done dialog.
 */
package com.seldetra.photofilters;

final class SaveDoneShower implements Runnable {
	final ApplyFilterTask saver;
	
	SaveDoneShower(ApplyFilterTask i_saver) {
		this.saver=i_saver;
	}
	public final void run() {
		try {
			this.saver.activity.progress.dismissDialog();
		} catch (Exception ee) {}
		
		ImageUtils.showMessageDialog(this.saver.activity, "Done", "The image has been saved to: "+ this.saver.activity.targetPath);
	}
}
