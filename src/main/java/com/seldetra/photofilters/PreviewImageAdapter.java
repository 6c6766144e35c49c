/*
 * Supplies grid cells for the filter thumbnails, reading owner.thumbnails and the filter names by
 * position. Each cell is a vertical layout with a 100-pixel image and the filter name. Every view
 * in the cell gets the position as its id, which FilterItemClickListener uses to pick the filter.
 */
package com.seldetra.photofilters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class PreviewImageAdapter extends BaseAdapter {

	final viewStart owner;

	PreviewImageAdapter(viewStart start) {
		owner = start;
	}

	public final int getCount() {
		// thumbnails must be set before the grid asks for a count, or this throws a
		// NullPointerException.
		return owner.thumbnails.length;
	}

	public final Object getItem(int position) {
		// No item object is exposed; callers work from the position or the view id.
		return null;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		final int dimensions = 100;
		ImageView imageView;
		LinearLayout linear;
		// convertView is not reused, so a new cell is built on every call.
		imageView = new ImageView(owner);
		imageView.setLayoutParams(new AbsListView.LayoutParams(dimensions,
				dimensions));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setId(position);
		try {
			// A failure here, such as a position past the array, is swallowed and leaves the image
			// empty.
			imageView.setImageBitmap(owner.thumbnails[position]);
		}catch (Exception e) { }
		linear = WidgetFactory.createVerticalLayout(owner);
		linear.addView(imageView);
		TextView textView = WidgetFactory.createTextView(owner,
				owner.filterApplier.getFilterNames()[position]);
		textView.setId(position);
		linear.addView(textView);
		linear.setId(position);
		return linear;
	}
}
