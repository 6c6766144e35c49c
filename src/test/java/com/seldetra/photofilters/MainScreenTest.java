/*
 * Each test starts a main screen on a 1600 by 1200 picture and then follows one path from it: the
 * menu items for settings, info and cache clearing, the More filters page, quitting with back, or
 * coming back from a filter. Results are read from the opened activities, the DataAll singleton
 * and the PreferenceStore the screens share, so values stored on one screen are seen by a later
 * start.
 */
package com.seldetra.photofilters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/** The main screen's menu and screens, quitting, and coming back from a filter (jobs 8-12 and 17). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	@Rule public TemporaryFolder folder = new TemporaryFolder();
	File picture;
	viewStart main;

	@Before
	public void startApp() throws Exception {
		picture = TestSupport.picture(folder.getRoot(), "p.png", 1600, 1200);
		main = TestSupport.mainScreen(picture);
	}

	@Test
	public void moreFiltersShowsTheStorePage() {
		// The second child of the filter layout opens the More filters page, and that page's
		// second row starts a view of marketUrl.
		main.filterLayout.getChildAt(1).performClick();
		viewMoreFeatures more = TestSupport.next(main, viewMoreFeatures.class);
		more.featuresLayout.getChildAt(1).performClick();
		Intent market = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Uri.parse(more.marketUrl), market.getData());
	}

	/**
	 * Menu item 1001 opens settings; the helper returns the new settings screen.
	 */
	private viewEditSettings settings() {
		shadowOf(main).clickMenuItem(1001);
		return TestSupport.next(main, viewEditSettings.class);
	}

	@Test
	public void settingsStoreTheirValuesAndAskBeforeChangingTheSizes() {
		viewEditSettings settings = settings();
		assertEquals("70", settings.qualityInput.getText().toString());
		assertEquals("pf_%date%_%number%", settings.filenameInput.getText().toString());
		assertTrue(settings.popupCheckBox.isChecked());
		// An information dialog opens with the settings screen, and its checkbox is stored under
		// mssg_settings when OK is pressed.
		AlertDialog info = TestSupport.dialog("Information");
		settings.dialogs.firstCheckBox.setChecked(true);
		TestSupport.press(info, AlertDialog.BUTTON_POSITIVE);
		PreferenceStore prefs = new PreferenceStore(main);
		assertTrue(prefs.loadBoolean("mssg_settings", false));

		settings.filenameInput.setText("trip_%number%");
		settings.popupCheckBox.setChecked(false);
		settings.previewCheckBox.setChecked(true);
		// The view with id 101 saves and closes settings; with no size changed, no question is
		// asked.
		settings.getWindow().getDecorView().findViewById(101).performClick();
		assertTrue(settings.isFinishing());
		assertEquals("trip_%number%", prefs.prefs.getString("sett_filename", ""));
		assertFalse(prefs.loadBoolean("sett_popup_onclose", true));
		assertTrue(prefs.loadBoolean("sett_browse_preview", false));

		// The first pass answers No and the second answers Yes to the question about changed
		// sizes; the screen closes either way, and the width of 500 survives in DataAll.
		for (int answer : new int[] { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE }) {
			settings = settings();
			settings.maxWidthInput.setText("500");
			settings.qualityInput.setText("90");
			settings.getWindow().getDecorView().findViewById(101).performClick();
			TestSupport.press(TestSupport.dialog("Choice"), answer);
			assertTrue(settings.isFinishing());
		}
		assertEquals(500, DataAll.getInstance().maxWidth);
		assertEquals(90, prefs.loadInt("sett_quality", 0));

		// the next start reads what was stored
		DataAll.getInstance().maxWidth = 800;
		// The in-memory width was reset to 800 just before, so a 500 after this start can only
		// come from what was stored.
		TestSupport.start(TestSupport.launcher());
		assertEquals(500, DataAll.getInstance().maxWidth);
		assertEquals("trip_%number%", DataAll.getInstance().fileNamePattern);
	}

	@Test
	public void settingsNoKeepsTheOldSizes() {
		viewEditSettings settings = settings();
		settings.maxHeightInput.setText("300");
		settings.qualityInput.getText().clear();
		settings.getWindow().getDecorView().findViewById(101).performClick();
		// An emptied quality field is put back to its stored 70 on save.
		assertEquals("70", settings.qualityInput.getText().toString());
		TestSupport.press(TestSupport.dialog("Choice"), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(800, DataAll.getInstance().maxHeight);
		// No keeps the old height in DataAll and stores nothing under sett_max_height.
		assertEquals(-1, new PreferenceStore(main).loadInt("sett_max_height", -1));
	}

	@Test
	public void infoShowsTheWorkingPictureAndItsSize() {
		shadowOf(main).clickMenuItem(1002);
		viewEditInfo info = TestSupport.next(main, viewEditInfo.class);
		DataAll data = DataAll.getInstance();
		// The lines fill in while the screen loads, and the wait ends once all eight are present.
		TestSupport.waitFor("the size line", () -> TestSupport.texts(info.infoLayout).size() == 8);
		// The name comes from the default pattern pf_%date%_%number%, with today's date in
		// yyyyMMdd form, number 1 and a jpg extension.
		assertEquals(Arrays.asList(
				"Filename: pf_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "_1.jpg",
				"Width: 800", "Height: 600",
				"Location original: " + picture.getPath(), "Location temp: " + data.editedPath,
				"Cache dir: " + info.getCacheDir(), "Temp dir: " + info.getFilesDir(),
				"Size: " + ImageUtils.formatSize(new File(data.editedPath).length())), TestSupport.texts(info.infoLayout));
		assertFalse(info.progress.dialog.isShowing());
	}

	@Test
	public void clearCacheEmptiesTheDirsAndWritesANewWorkingCopy() throws Exception {
		String before = DataAll.getInstance().editedPath;
		File junk = new File(main.getCacheDir(), "junk");
		Files.write(junk.toPath(), new byte[] { 1 });
		// Menu item 1003 clears the folders and writes a new working copy; the wait needs both the
		// changed path and the closed progress dialog.
		shadowOf(main).clickMenuItem(1003);
		TestSupport.waitFor("the new working copy", () -> !DataAll.getInstance().editedPath.equals(before) && !main.progress.dialog.isShowing());
		assertFalse(junk.exists());
		assertFalse(new File(before).exists());
		// The new copy is again scaled to a width of 800.
		assertEquals(800, ImageUtils.getImageDimensions(DataAll.getInstance().editedPath)[0]);
	}

	@Test
	public void backAsksBeforeQuittingWhenPopupOnCloseIsOn() throws Exception {
		File junk = new File(main.getFilesDir(), "junk");
		Files.write(junk.toPath(), new byte[] { 1 });
		main.onBackPressed();
		// With the popup-on-close setting on by default, back asks first, and No leaves the screen
		// running.
		TestSupport.press(TestSupport.dialog("Choice"), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());
		main.onBackPressed();
		AlertDialog quit = TestSupport.dialog("Choice");
		assertEquals("Are you sure you want to quit?", shadowOf(quit).getMessage().toString());
		TestSupport.assertExits(() -> quit.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
		// Quitting empties the files folder and drops the thumbnails.
		assertEquals(0, main.getFilesDir().list().length);
		assertNull(main.thumbnails);

		// With the setting turned off, a second main screen quits on back without a dialog.
		new PreferenceStore(main).saveBoolean("sett_popup_onclose", false);
		viewStart second = TestSupport.mainScreen(picture);
		TestSupport.assertExits(second::onBackPressed);
	}

	@Test
	public void backFromAFilterFreesThePreviewAndTheTempFile() {
		viewFilter filter = TestSupport.openFilter(main, "Sepia");
		TestSupport.press(TestSupport.dialog("Choice"), AlertDialog.BUTTON_POSITIVE);
		TestSupport.waitForResult(filter);
		File temp = new File(DataAll.getInstance().savePath);
		assertTrue(temp.exists());
		filter.onBackPressed();
		assertTrue(filter.isFinishing());
		// Back from the filter deletes the saved result and clears the preview, while the main
		// screen's grid keeps its cells.
		assertFalse(temp.exists());
		assertNull(DataAll.getInstance().previewBitmap);
		assertNotEquals(0, main.gridView.getAdapter().getCount());
	}
}
