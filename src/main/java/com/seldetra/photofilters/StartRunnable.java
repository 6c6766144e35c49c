/*
 * Calls owner's startLoading on whatever thread runs it, adding no work of its own.
 */
package com.seldetra.photofilters;

final class StartRunnable implements Runnable {
	
	final viewStart owner;
	
	StartRunnable(viewStart start) {
		owner = start;
	}
	
	@Override
	public final void run() {
		owner.startLoading();
	}
}
