/*
 * Exercises the filter screen reached from the main grid. Opening a filter shows an options dialog
 * titled with the filter's name. Continue writes the entered values into the screen's colorFilters
 * or spatialFilters, and a Choice dialog then asks the preview question before the result is saved
 * and drawn. Each test starts from a main screen loaded with a 1600 by 1200 picture, and several
 * tests open many filter screens in turn from that same main screen.
 */
package com.seldetra.photofilters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.text.InputType;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The filter screen from a tap on the grid: options, the preview question and the drawn result (job 13). */
@RunWith(RobolectricTestRunner.class)
public class FilterScreenTest {
	@Rule public TemporaryFolder folder = new TemporaryFolder();
	viewStart main;

	@Before
	public void startApp() throws Exception {
		main = TestSupport.mainScreen(TestSupport.picture(folder.getRoot(), "p.png", 1600, 1200));
	}

	@Test
	public void quantizeAppliesToThePreviewOrToTheFullPicture() {
		// Both answers to the Choice dialog are tried, and each must end in a saved result sized
		// to fit the screen.
		for (int answer : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE }) {
			viewFilter filter = TestSupport.openFilter(main, "Quantize");
			AlertDialog options = TestSupport.dialog("Quantize");
			filter.filterOptions.firstInput.setText("2");
			TestSupport.press(options, AlertDialog.BUTTON_POSITIVE);
			assertEquals(2, filter.colorFilters.quantLevels);
			TestSupport.press(TestSupport.dialog("Choice"), answer);
			TestSupport.waitForResult(filter);

			Bitmap saved = ImageUtils.loadBitmap(DataAll.getInstance().savePath);
			// Taken together, these two checks mean the result was scaled to fit inside the root
			// layout, with at least one side filling it.
			assertTrue(saved.getWidth() <= filter.rootLayout.getWidth() && saved.getHeight() <= filter.rootLayout.getHeight());
			assertTrue(saved.getWidth() == filter.rootLayout.getWidth() || saved.getHeight() == filter.rootLayout.getHeight());
			// two levels: a channel becomes 127 times its whole share of 127, so the red 255 gives 254
			assertEquals(0xFFFE0000, saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 4));
			// The preview bitmap kept in DataAll has the same width as the saved result.
			assertEquals(saved.getWidth(), DataAll.getInstance().previewBitmap.getWidth());
			// Back closes this screen so that the next pass opens a fresh one.
			filter.onBackPressed();
		}
	}

	/** Opens the named filter, lets the test fill its options, and presses Continue. */
	private viewFilter options(String name, java.util.function.Consumer<SaveDialog> fill) {
		viewFilter filter = TestSupport.openFilter(main, name);
		AlertDialog dialog = TestSupport.dialog(name);
		fill.accept(filter.filterOptions);
		TestSupport.press(dialog, AlertDialog.BUTTON_POSITIVE);
		// Waiting for the Choice dialog confirms that the options dialog accepted the values and
		// moved on.
		TestSupport.dialog("Choice");
		return filter;
	}

	@Test
	public void eachOptionsDialogStoresItsValuesWhereItsFilterReadsThem() {
		// The first box removes red and the second removes green; blue stays removed with its box
		// left untouched.
		viewFilter f = options("Color filter", o -> { o.firstCheckBox.setChecked(true); o.secondCheckBox.setChecked(false); });
		assertTrue(f.colorFilters.removeRed && !f.colorFilters.removeGreen && f.colorFilters.removeBlue);
		f = options("Grayscale", o -> o.firstCheckBox.setChecked(false));
		assertFalse(f.colorFilters.useWeightedGray);
		f = options("Swap", o -> { o.firstCheckBox.setChecked(false); o.thirdCheckBox.setChecked(true); });
		assertTrue(!f.colorFilters.swapFirst && !f.colorFilters.swapSecond && f.colorFilters.swapThird);
		f = options("Transparency", o -> o.firstInput.setText("-120"));
		assertEquals(-120, f.colorFilters.alphaShift);
		// an emptied field keeps the value the filter had
		f = options("Transparency", o -> o.firstInput.getText().clear());
		assertEquals(new PhotoFilterProcessor().alphaShift, f.colorFilters.alphaShift);
		f = options("Gain", o -> { o.firstInput.setText("4.5"); o.secondInput.setText("20"); });
		assertEquals(4.5f, f.colorFilters.gainLevel, 0f);
		assertEquals(20f, f.colorFilters.gainOffset, 0f);
		f = options("Jitter", o -> o.firstInput.setText("9"));
		assertEquals(9, f.spatialFilters.jitterRadius);
		// Spinner positions are not the stored values: position 2 of Mirror gives top, and
		// position 1 of Flip gives mode 2.
		f = options("Mirror", o -> o.typeSpinner.setSelection(2, false));
		assertEquals("top", f.spatialFilters.mirrorSide);
		f = options("Pixelate", o -> { o.firstInput.setText("8"); o.firstCheckBox.setChecked(true); });
		assertTrue(f.spatialFilters.pixelSize == 8 && f.spatialFilters.keepEdges);
		f = options("Tile", o -> o.firstInput.setText("4"));
		assertEquals(4, f.spatialFilters.tileCount);
		f = options("Tint", o -> o.firstInput.setText("2.5"));
		assertEquals(2.5f, f.spatialFilters.tintStrength, 0f);
		f = options("Offset", o -> { o.firstInput.setText("30"); o.secondInput.setText("40"); o.firstCheckBox.setChecked(false); });
		assertTrue(f.spatialFilters.offsetX == 30 && f.spatialFilters.offsetY == 40 && !f.spatialFilters.wrapOffset);
		f = options("Flip", o -> o.typeSpinner.setSelection(1, false));
		assertEquals(2, f.spatialFilters.flipMode);
	}

	@Test
	public void bordersColourComesFromTheColourWheel() {
		viewFilter filter = options("Border", o -> {
			o.firstInput.setText("7");
			((android.view.ViewGroup) o.firstInput.getParent()).getChildAt(0).performClick();
			// The first child of the width field's parent row opens the picker, which must then be
			// the latest dialog and be showing.
			android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
			assertTrue(picker instanceof ColorPickerDialog && picker.isShowing());
			// The wheel is taken as the first child of the picker's content frame.
			android.view.View wheel = picker.findViewById(android.R.id.content) instanceof android.view.ViewGroup
					? ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0) : null;
			// a touch a quarter turn round the wheel picks the colour halfway from magenta to blue,
			// then a tap on the centre chooses it
			touch(wheel, android.view.MotionEvent.ACTION_DOWN, 100, 160);
			touch(wheel, android.view.MotionEvent.ACTION_DOWN, 100, 100);
			touch(wheel, android.view.MotionEvent.ACTION_UP, 100, 100);
			assertFalse(picker.isShowing());
		});
		// Both the picked colour and the width typed before the picker opened reach FilterEffects.
		assertEquals(android.graphics.Color.rgb(127, 0, 255), filter.spatialFilters.borderColor);
		assertEquals(7, filter.spatialFilters.borderWidth);
	}

	private static void touch(android.view.View view, int action, float x, float y) {
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void cancelOrBackOnAnyOptionsDialogClosesTheScreen() {
		// Each of the fourteen listed filters is tried twice, once with Cancel and once with the
		// dialog cancelled.
		for (String name : new String[] { "Color filter", "Grayscale", "Quantize", "Swap", "Transparency", "Gain", "Border", "Jitter", "Mirror", "Pixelate", "Tile", "Tint", "Offset", "Flip" }) {
			viewFilter filter = TestSupport.openFilter(main, name);
			TestSupport.press(TestSupport.dialog(name), AlertDialog.BUTTON_NEGATIVE);
			assertTrue(name + " Cancel", filter.isFinishing());
			filter = TestSupport.openFilter(main, name);
			// cancel() stands for the back key on the dialog; idling the main looper lets anything
			// the cancel posted run before the check.
			TestSupport.dialog(name).cancel();
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
			assertTrue(name + " back", filter.isFinishing());
		}
	}

	@Test
	public void valuesOutsideAFieldsRangeAreRefused() {
		SaveDialog quantize = TestSupport.openFilter(main, "Quantize").filterOptions;
		// The field starts at 6, so appending 00 would give 600, which is refused and leaves the
		// text unchanged.
		quantize.firstInput.append("00");
		assertEquals("6", quantize.firstInput.getText().toString());
		quantize.firstInput.append("4");
		assertEquals("64", quantize.firstInput.getText().toString());
		// an edit is checked as the text it leaves: a replaced selection, a number put in front
		quantize.firstInput.getText().replace(0, 2, "200");
		assertEquals("200", quantize.firstInput.getText().toString());
		assertEquals(InputType.TYPE_CLASS_NUMBER, quantize.firstInput.getInputType() & InputType.TYPE_MASK_CLASS);
		SaveDialog tint = TestSupport.openFilter(main, "Tint").filterOptions;
		tint.firstInput.getText().clear();
		// After clearing, 51 is refused as a whole while 50 passes; putting 0. in front then gives
		// 0.50, which is also accepted.
		tint.firstInput.append("51");
		assertEquals("", tint.firstInput.getText().toString());
		tint.firstInput.append("50");
		assertEquals("50", tint.firstInput.getText().toString());
		tint.firstInput.getText().insert(0, "0.");
		assertEquals("0.50", tint.firstInput.getText().toString());
		// Both fields use the number keyboard class, whatever flags are added to it.
		assertEquals(InputType.TYPE_CLASS_NUMBER, tint.firstInput.getInputType() & InputType.TYPE_MASK_CLASS);
	}

	@Test
	public void aFiltersProgressFromItsWorkerReachesTheDialog() throws Exception {
		// ProgressHelper is used directly, outside any filter, to show that appendMessage may be
		// called off the UI thread without throwing.
		ProgressHelper progress = new ProgressHelper(main);
		progress.startDialog("Please wait...");
		Throwable[] failure = new Throwable[1];
		Thread worker = new Thread(() -> {
			try { progress.appendMessage("Applying sepia..."); } catch (Throwable e) { failure[0] = e; }
		});
		worker.start();
		// The join makes the worker's call, and any throwable it caught, visible before the
		// checks.
		worker.join();
		assertEquals(null, failure[0]);
		// the worker leaves the dialog's views alone; the UI thread shows its message
		assertFalse(TestSupport.texts(progress.dialog.getWindow().getDecorView()).contains("Please wait...\nApplying sepia..."));
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		// Appended text goes on a new line under the starting message.
		assertTrue(TestSupport.texts(progress.dialog.getWindow().getDecorView()).contains("Please wait...\nApplying sepia..."));
	}
}
