/*
 * Shows Bitmap values from a SaveDialog SimpleAdapter row in ImageView widgets. It returns false
 * for any other view or value pair so SimpleAdapter falls back to its default binding.
 */
package com.seldetra.photofilters;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

final class BitmapViewBinder implements android.widget.SimpleAdapter.ViewBinder {
	final SaveDialog owner;

	BitmapViewBinder(SaveDialog savedialog) {
		owner = savedialog;
	}

	@Override
	public final boolean setViewValue(View view, Object obj, String s) {
		boolean bound = false;
		if (view instanceof ImageView && obj instanceof Bitmap) {
			((ImageView) view).setImageBitmap((Bitmap) obj);
			bound = true;
		}
		return bound;
	}
}
