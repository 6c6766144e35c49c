/*
 * Switches from the startup screen to viewStart on the UI thread. It passes the root layout's
 * measured width and height as the _width and _height extras, then releases resources and finishes
 * the startup screen.
 */
package com.seldetra.photofilters;

import android.content.Intent;

final class StartViewRunnable implements Runnable {
	final ImageLoadRunnable owner;

	StartViewRunnable(ImageLoadRunnable imageloadrunnable) {
		owner = imageloadrunnable;
	}

	@Override
	public final void run() {
		Intent intent = new Intent(owner.owner.owner, viewStart.class);
		intent.putExtra("_width", owner.owner.owner.rootLayout.getWidth());
		intent.putExtra("_height", owner.owner.owner.rootLayout.getHeight());
		owner.owner.owner.startActivity(intent);
		owner.owner.owner.releaseResources();
		owner.owner.owner.finish();
	}
}
