/*
 * Shows a dialog holding a color wheel that starts at the given color. The wheel reports through a
 * DialogColorListener, which forwards the chosen color to the listener passed in here and closes
 * the dialog.
 */
package com.seldetra.photofilters;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public final class ColorPickerDialog extends Dialog {
	
	IntSelectionListener colorListener;
	private int initialColor;

	public ColorPickerDialog(Context context, IntSelectionListener listener, int initialColor) {
		super(context);
	    
		this.colorListener = listener;
		this.initialColor = initialColor;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		final ColorPickerDialog cpd = this;
		final ColorWheelView cpv = new ColorWheelView(getContext(), new DialogColorListener(cpd), this.initialColor);
		
		setContentView(cpv);
		setTitle("Pick a Color");
	}
}
