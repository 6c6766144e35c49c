/*
 * Opens viewFilter for a tapped grid item, passing the filter name and owner's imageNumber as
 * extras.
 */
package com.seldetra.photofilters;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class FilterItemClickListener implements AdapterView.OnItemClickListener {
	
	final viewStart owner;
	
	FilterItemClickListener(viewStart start) {
		owner = start;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(owner, viewFilter.class);
		// The name is looked up by the tapped view's id, which PreviewImageAdapter sets to the
		// item position.
		intent.putExtra("_data_filter", owner.filterApplier.getFilterNames()[view.getId()]);
		intent.putExtra("_data_number", owner.imageNumber);
		owner.startActivity(intent);
	}
}
