package com.seldetra.photofilters;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Used to validate user input
 */
public final class FloatRangeFilter implements InputFilter {
	private float min, max;

	public FloatRangeFilter(float min, float max) {
		this.min = min;
		this.max = max;
	}

	/**
	 * Appends the insertion to the existing text, which is only right when typing at the end; "-"
	 * or "." alone fails to parse and is refused.
	 */
	public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
	    try {
	        float input = Float.parseFloat(dest.toString() + source.toString());
	        // Bounds may be given in either order; equal bounds accept just that value.
	        if (max > min) { // either direction
	        	if (input >= min && input <= max) {
	        		return null;
	        	}

	        } else {
	        	if (input >= max && input <= min) {
	        		return null;
	        	}
	        }	        
	    } catch (NumberFormatException nfe) { }
	    return "";
	}
}
