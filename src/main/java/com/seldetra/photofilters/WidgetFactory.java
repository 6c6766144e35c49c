/*
 * Builds the Android views the app's screens use, each a new widget set up for one role: labels,
 * check boxes, numeric entry fields, linear and frame layouts, and buttons. Each numeric field is
 * a single-line signed EditText with a FloatRangeFilter or IntRangeFilter, so edits that would
 * leave the text outside the range are dropped. Fields and buttons read their background alpha
 * from the shared DataAll singleton's previewSize when they are created. No state is kept, and
 * every method is static.
 */
package com.seldetra.photofilters;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The <code>WidgetFactory</code> is responsible for creating
 * framework components.
 *
 */
public final class WidgetFactory {
	public static TextView createTextView(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		return tv;
	}
	
	/**
	 * The starting value is set before the filter is installed, so it is not itself checked
	 * against min and max. The filter accepts the bounds in either order, e.g. (5, -5) allows -5
	 * to 5.
	 */
	public static EditText createFloatField(Context context, float value, float min, float max) {
		EditText editText = new EditText(context);
		editText.setText("" + value);
		editText.setSingleLine();
		editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		editText.getBackground().setAlpha(DataAll.getInstance().previewSize);
		editText.setFilters(new InputFilter[] { new FloatRangeFilter(min, max) });
		return editText;
	}
	
	/**
	 * The lower bound is fixed at 1. With max 100, typing 0 into an empty field or extending to
	 * 150 is refused, and a lone minus sign fails to parse and is refused too.
	 */
	public static EditText createIntField(Context context, int value, int max) {
		EditText editText = new EditText(context);
		editText.setText("" + value);
		editText.setSingleLine();
		editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
		editText.getBackground().setAlpha(DataAll.getInstance().previewSize);
		editText.setFilters(new InputFilter[] { new IntRangeFilter(1, max) });
		return editText;
	}
	
	/**
	 * Same as createIntField but with a lower bound the caller chooses.
	 */
	public static EditText createIntFieldWithRange(Context context, int value, int min, int max) {
		EditText editText = new EditText(context);
		editText.setText("" + value);
		editText.setSingleLine();
		editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
		editText.getBackground().setAlpha(DataAll.getInstance().previewSize);
		editText.setFilters(new InputFilter[] { new IntRangeFilter(min, max) });
		return editText;
	}	
	
	public static CheckBox createCheckBox(Context context, String text, boolean checked) {
		CheckBox cb = new CheckBox(context);
		cb.setText(text);
		cb.setChecked(checked);	
		return cb;
	}
	
	public static LinearLayout createVerticalLayout(Context context) {		
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		return linearLayout;
	}
	
	/**
	 * Fills the parent's width and wraps its content's height. The params are LinearLayout ones,
	 * so this layout suits a LinearLayout parent.
	 */
	public static LinearLayout createHorizontalLayout(Context context) {		
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		return linearLayout;
	}
	
	/**
	 * Weight 1 lets this layout take the leftover space when placed in a LinearLayout beside
	 * fixed-size siblings.
	 */
	public static FrameLayout createFrameLayout(Context context) {		
		FrameLayout frameLayout = new FrameLayout(context);
		frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT,1));
		return frameLayout;
	}
	
	/**
	 * INVISIBLE hides the button but keeps its space in the layout. Weight 1 makes it share a
	 * row's width equally with other weight-1 siblings, so a visible button placed between two of
	 * these is centered and takes a third of the row.
	 */
	public static Button createHiddenButton(Context context) {
		Button hiddenButton = new Button(context);
		hiddenButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1));
		hiddenButton.setText("temp");
		hiddenButton.getBackground().setAlpha(DataAll.getInstance().previewSize);
		hiddenButton.setVisibility(View.INVISIBLE);
		return hiddenButton;
	}
	
	/**
	 * The caller sets the text and click listener. Weight 1 matches the hidden spacer buttons, so
	 * it shares the row equally with them.
	 */
	public static Button createMoreButton(Context context) {
		Button moreButton = new Button(context);
		moreButton.setId(101);
		moreButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1));
		moreButton.getBackground().setAlpha(DataAll.getInstance().previewSize);		
		return moreButton;
	}
}
