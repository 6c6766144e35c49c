/*
 * Drives a start the way another app would hand over a picture: the launcher intent carries the
 * picture's path, the startup screen writes status lines while it loads, and then it hands over to
 * the main screen, which builds the filter grid. Results are read back through the DataAll
 * singleton and the stored preferences. The two tests share only the temporary folder rule.
 */
package com.seldetra.photofilters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Arrays;

/** Starts the app as Android does, with a picture handed in by another app (jobs 3, 6 and 7). */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Rule public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void pictureFromAnotherAppLoadsAndFillsTheFilterGrid() throws Exception {
		File picture = TestSupport.picture(folder.getRoot(), "holiday.png", 1600, 1200);
		// The picture travels as a plain file path in the _uri_imageT string extra.
		viewStartupscreen startup = TestSupport.start(TestSupport.launcher().putExtra("_uri_imageT", picture.getPath()));
		// status lines over the logo, in the order the loader writes them
		TestSupport.waitFor("the status lines", () -> TestSupport.texts(startup.messageLayout).contains("Starting Photo Filters..."));
		assertEquals(Arrays.asList("URI: " + picture.getPath(), "Verifying image location...", "Compressing image...", "Creating small image...", "Starting Photo Filters..."), TestSupport.texts(startup.messageLayout));
		viewStart main = TestSupport.next(startup, viewStart.class);
		assertTrue(startup.isFinishing());
		// The startup screen passes its root layout's measured width on to the main screen under
		// _width.
		assertEquals(startup.rootLayout.getWidth(), main.getIntent().getIntExtra("_width", -1));

		DataAll data = DataAll.getInstance();
		assertEquals(picture.getPath(), data.originalPath);
		// A 1600 by 1200 picture becomes an 800 by 600 working copy, halved on both sides so the
		// 4:3 ratio is kept.
		int[] size = ImageUtils.getImageDimensions(data.editedPath);
		assertEquals(800, size[0]);
		assertEquals(600, size[1]);
		assertTrue(data.savePath.startsWith(startup.getFilesDir().getPath()));

		TestSupport.waitFor("the filter grid", () -> main.gridView.getAdapter() != null);
		// There is one cell per filter name, 27 in all; the loop checks that each filter has its
		// thumbnail and that a cell's second child shows the name at the same index.
		assertEquals(27, main.gridView.getAdapter().getCount());
		for (int i = 0; i < 27; i++) {
			assertNotNull(FilterApplier.getFilterNames()[i], main.thumbnails[i]);
			ViewGroup cell = (ViewGroup) main.gridView.getAdapter().getView(i, null, main.gridView);
			assertEquals(FilterApplier.getFilterNames()[i], ((TextView) cell.getChildAt(1)).getText().toString());
		}
		TestSupport.assertOnScreen("the filter grid", main.gridView);
		TestSupport.assertOnScreen("the grid's first cell", main.gridView.getChildAt(0));
		// After the first start, 1 is stored under saved_pic.
		assertEquals(1, new PreferenceStore(main).loadInt("saved_pic", 0));
	}

	@Test
	public void missingPictureShowsTheErrorThatEndsTheApp() {
		TestSupport.start(TestSupport.launcher().putExtra("_uri_imageT", "/no/such/picture.png"));
		// A path that names no file ends in an alert rather than the main screen, and pressing its
		// positive button must end the app.
		TestSupport.waitFor("the error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Error", shadowOf(error).getTitle().toString());
		TestSupport.assertExits(() -> error.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
	}
}
