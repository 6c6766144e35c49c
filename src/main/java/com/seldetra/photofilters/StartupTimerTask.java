/*
 * Timer task that starts the image loading work on a new thread kept in workerThread, so that work
 * runs off the timer thread.
 */
package com.seldetra.photofilters;

import java.util.TimerTask;

final class StartupTimerTask extends TimerTask {

	final viewStartupscreen owner;

	@Override
	public final void run() {
		owner.workerThread = new Thread(new ImageLoadRunnable(this));
		owner.workerThread.start();
	}

	StartupTimerTask(viewStartupscreen startupscreen) {
		owner = startupscreen;
	}
}
