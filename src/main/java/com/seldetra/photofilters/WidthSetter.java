package com.seldetra.photofilters;

/**
 * Stores a chosen colour as fileBrowser's savePath, the border colour.
 */
final class WidthSetter implements IntSelectionListener {
	
	final OpenDialogClickListener owner;
	
	WidthSetter(OpenDialogClickListener click) {
		owner = click;
	}

	@Override
	public final void onValueSelected(int value) {
		owner.fileBrowser.savePath = value;
	}
}
