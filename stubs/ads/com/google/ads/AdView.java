// Stand-in for the banner view of the old Google ads SDK, which no registry serves: an empty
// view, so that the screens that host a banner build and run. It shows and requests no ads.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}
}
