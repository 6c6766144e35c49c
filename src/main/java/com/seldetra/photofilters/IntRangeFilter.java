package com.seldetra.photofilters;

import android.text.InputFilter;
import android.text.Spanned;

public final class IntRangeFilter implements InputFilter {
	private int min, max;

	public IntRangeFilter(int min, int max) {
		this.min = min;
		this.max = max;
	}

	/**
	 * Same check as FloatRangeFilter for integers; input past int range fails to parse and is
	 * refused.
	 */
	public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
	    try {
	        // The text as it would be after the edit; an emptied field may be typed into again.
	        String result = "" + dest.subSequence(0, dstart) + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
	        if (result.length() == 0) return null;
            int input = Integer.parseInt(result);
	        // With min 1 and max 100, typing "1" then "5" yields 15 and is accepted; "0" as first
	        // digit is refused.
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
