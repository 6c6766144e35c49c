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
	 * Checks the text as it would be after the edit; "-" or "." alone fails to parse and is refused,
	 * while an emptied field may be typed into again.
	 */
	public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
	    try {
	        String result = "" + dest.subSequence(0, dstart) + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
	        if (result.length() == 0) return null;
	        float input = Float.parseFloat(result);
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
