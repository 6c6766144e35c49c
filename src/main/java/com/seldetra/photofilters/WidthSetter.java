package com.seldetra.photofilters;

/**
 * Stores a chosen colour as the dialog's borderColor.
 */
final class WidthSetter implements IntSelectionListener {
	
	final OpenDialogClickListener owner;
	
	WidthSetter(OpenDialogClickListener click) {
		owner = click;
	}

	@Override
	public final void onValueSelected(int value) {
		owner.owner.borderColor = value;
	}
}
