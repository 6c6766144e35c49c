/*
 * Posted last on a normal run: adds "Done..." to the progress dialog and then closes it, each step
 * ignoring its own errors.
 */
package com.seldetra.photofilters;

final class SaveFinishedShower implements Runnable {
	final ApplyFilterTask saver;
	
	SaveFinishedShower(ApplyFilterTask i_saver) {
		this.saver=i_saver;
	}
	public final void run() {
		try {
			this.saver.activity.progress.appendMessage("Done...");
		} catch (Exception ee) {}//do nothing
		try {
			this.saver.activity.progress.dismissDialog();
		} catch (Exception ee) {}
	}
}
