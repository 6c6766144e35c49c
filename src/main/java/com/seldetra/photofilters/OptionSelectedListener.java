package com.seldetra.photofilters;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * Maps the selected label back to its value by position: optionLabels[j] pairs with optionValues[j].
 */
final class OptionSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
	final SaveDialog owner;

	OptionSelectedListener(SaveDialog savedialog) {
		owner = savedialog;
	}

	@Override
	public final void onItemSelected(AdapterView adapterview, View view, int i, long l) {
		TextView textview = (TextView) view;
		for (int j = 0; j < owner.optionLabels.length; j++) {
			// If no label matches, selectedValue keeps its previous value; only the first match is
			// used.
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
