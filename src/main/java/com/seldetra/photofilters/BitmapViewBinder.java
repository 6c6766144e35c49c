package com.seldetra.photofilters;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

/**
 * Draws Bitmap values into ImageViews; returns false for anything else so the adapter binds it its
 * own way.
 */
final class BitmapViewBinder implements android.widget.SimpleAdapter.ViewBinder {
	final SaveDialog owner;

	BitmapViewBinder(SaveDialog savedialog) {
		super();
		owner = savedialog;
		return;
	}

	@Override
	public final boolean setViewValue(View view, Object obj, String s) {
		boolean flag = false;
		// Uses & so both type checks always run; the result equals using &&.
		if ((view instanceof ImageView) & (obj instanceof Bitmap)) {
			Object obj1 = (Bitmap) obj;
			ImageView imageview = (ImageView) view;
			imageview.setImageBitmap(((Bitmap) (obj1)));
			flag = true;
		}
		return flag;
	}
}
