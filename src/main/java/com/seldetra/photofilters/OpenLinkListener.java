/*
 * Opens owner's marketUrl with an ACTION_VIEW intent when clicked, leaving the choice of handling
 * app to the system.
 */
package com.seldetra.photofilters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenLinkListener implements View.OnClickListener {
	
	final viewMoreFeatures owner;
	
	OpenLinkListener(viewMoreFeatures features) {
		owner = features;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW, 
				Uri.parse(owner.marketUrl));
		owner.startActivity(intent);
	}
}
