/*
 * Callback contract through which one chosen integer value is handed back.
 */
package com.seldetra.photofilters;

public interface IntSelectionListener {
	public void onValueSelected(int value);
}
