package com.seldetra.photofilters;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * Maps the selected label to its value by matching position in optionLabels and optionValues.
 */
final class ItemSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
	final SaveDialog owner;

	ItemSelectedListener(SaveDialog savedialog) {
		owner = savedialog;
	}

	@Override
	public final void onItemSelected(AdapterView adapterview, View view, int i, long l) {
		TextView textview = (TextView) view;
		for (int j = 0; j < owner.optionLabels.length; j++) {
			// With no match selectedValue keeps its old value.
			if (!owner.optionLabels[j].equals(textview.getText())) {
				continue;
			}
			owner.selectedValue = owner.optionValues[j];
			break;
		}
	}

	@Override
	public final void onNothingSelected(AdapterView adapterview) {
	}
}
