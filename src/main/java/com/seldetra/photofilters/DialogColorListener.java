/*
 * Relays a color chosen on the wheel to the dialog's own listener, then closes the dialog.
 */
package com.seldetra.photofilters;

final class DialogColorListener implements IntSelectionListener {
	final ColorPickerDialog dialog;
	
	DialogColorListener(ColorPickerDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public final void onValueSelected(int color) {
		dialog.colorListener.onValueSelected(color);
		dialog.dismiss();				
	}
}
