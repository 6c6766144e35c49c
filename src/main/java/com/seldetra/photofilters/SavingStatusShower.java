/*
 * Posted before the full bitmap is loaded; adds "Saving image..." to the progress dialog, ignoring
 * any error.
 */
package com.seldetra.photofilters;

final class SavingStatusShower implements Runnable {
	final ApplyFilterTask saver;
	
	SavingStatusShower(ApplyFilterTask i_saver) {
		this.saver=i_saver;
	}
	public final void run() {
		try {
			this.saver.activity.progress.appendMessage("Saving image...");
		} catch (Exception ee) {}//do nothing
	}
}
