/*
 * Opens the viewMoreFeatures activity from viewStart when its view is clicked, passing no extras.
 */
package com.seldetra.photofilters;

import android.content.Intent;
import android.view.View;

final class MoreFeaturesClickListener implements View.OnClickListener {
	
	final viewStart owner;
	
	MoreFeaturesClickListener(viewStart start) {
		owner = start;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(owner, viewMoreFeatures.class);
		owner.startActivity(intent);
	}
}
