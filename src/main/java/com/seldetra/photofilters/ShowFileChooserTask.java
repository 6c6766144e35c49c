/*
 * Timer task that passes control from the timer thread to the UI thread, where FileChooserRunnable
 * builds the chooser dialog.
 */
package com.seldetra.photofilters;

import java.util.TimerTask;

final class ShowFileChooserTask extends TimerTask {
	final viewStartupscreen owner;

	ShowFileChooserTask(viewStartupscreen startupscreen) {
		owner = startupscreen;
	}

	@Override
	public final void run() {
		owner.runOnUiThread(new FileChooserRunnable(this));
	}
}
