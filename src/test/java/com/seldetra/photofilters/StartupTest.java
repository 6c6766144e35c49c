/*
 * Drives the start screen under Robolectric from launch through each picture source, until
 * viewStart opens with the chosen file recorded as DataAll's originalPath. launch sets whether the
 * device reports a camera and starts the manifest's launcher intent. source stores the
 * "mssg_startup2" flag, relaunches so that the welcome is skipped, and picks an entry of "What to
 * do?" with external storage mounted or not. loaded follows the next started activity into
 * viewStart. Tests that end the app rely on TestSupport.assertExits catching the System.exit call.
 */
package com.seldetra.photofilters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/** The start screen: welcome, and loading a picture by Browse, Camera or Gallery (jobs 1, 2, 4 and 5). */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
	/**
	 * Gives each test a fresh folder for its pictures, removed after the test.
	 */
	@Rule public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * FEATURE_CAMERA is set before the activity starts, because the source list built at start
	 * depends on it: with false, the Camera entry is missing.
	 */
	private viewStartupscreen launch(boolean camera) {
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, camera);
		return TestSupport.start(TestSupport.launcher());
	}

	/**
	 * The camera or gallery intent is implicit, so it has no component; if one is still queued
	 * first, it is popped so that next() sees the start of viewStart.
	 */
	private static void loaded(viewStartupscreen startup, File picture) {
		// the camera's or gallery's own start is not the one followed here
		if (shadowOf(startup).peekNextStartedActivity() != null && shadowOf(startup).peekNextStartedActivity().getComponent() == null)
			shadowOf(startup).getNextStartedActivity();
		// originalPath is read from the DataAll singleton that the screens share, not from the
		// intent that started viewStart.
		TestSupport.next(startup, viewStart.class);
		assertEquals(picture.getPath(), DataAll.getInstance().originalPath);
	}

	/**
	 * Ticking the dialog's first check box and confirming stores "mssg_startup2" as true, and the
	 * sources follow in the order Camera, Pictures gallery, Browse.
	 */
	@Test
	public void welcomeStoresDontShowAgainThenOffersTheSources() {
		viewStartupscreen startup = launch(true);
		AlertDialog welcome = TestSupport.dialog("Welcome message");
		startup.dialogHelper.firstCheckBox.setChecked(true);
		TestSupport.press(welcome, AlertDialog.BUTTON_POSITIVE);
		assertArrayEquals(new String[] { "Camera", "Pictures gallery", "Browse" }, shadowOf(TestSupport.dialog("What to do?")).getItems());
		assertTrue(startup.prefs.loadBoolean("mssg_startup2", false));

		// stored: the sources come at once, and a device without a camera is offered none
		launch(false);
		assertArrayEquals(new String[] { "Pictures gallery", "Browse" }, shadowOf(TestSupport.dialog("What to do?")).getItems());
	}

	/**
	 * Cancelling leaves the key absent rather than false, so the check goes to the raw
	 * SharedPreferences behind the store.
	 */
	@Test
	public void cancellingTheWelcomeOffersTheSourcesWithoutStoring() {
		viewStartupscreen startup = launch(true);
		TestSupport.dialog("Welcome message").cancel();
		TestSupport.dialog("What to do?");
		assertFalse(startup.prefs.prefs.contains("mssg_startup2"));
	}

	/**
	 * Browse needs mounted storage; the start screen's dialogHelper then holds the file browser
	 * whose "Select image" dialog is shown.
	 */
	private viewStartupscreen browse() {
		viewStartupscreen startup = source("Browse", true);
		TestSupport.dialog("Select image");
		return startup;
	}

	/**
	 * paths and rows are parallel lists, so a path's index is also its row in fileList.
	 */
	private static void open(SaveDialog browser, String path) {
		int row = browser.paths.indexOf(path);
		browser.fileList.performItemClick(null, row, row);
	}

	@Test
	public void browseListsFoldersAndPicturesAndLoadsThePickedOne() throws Exception {
		// a.png, a text file and an empty subfolder, inside a folder whose name has a space.
		File dir = folder.newFolder("camera roll");
		File picture = TestSupport.picture(dir, "a.png", 300, 200);
		Files.write(new File(dir, "notes.txt").toPath(), new byte[] { 1, 2 });
		folder.newFolder("camera roll", "empty");
		// Set before launch, this turns on the thumbnails: the 300x200 picture is expected to get
		// one 50 px wide.
		new PreferenceStore(org.robolectric.RuntimeEnvironment.getApplication()).saveBoolean("sett_browse_preview", true);
		viewStartupscreen startup = browse();
		SaveDialog browser = startup.dialogHelper;
		assertEquals("/", browser.currentFolder);
		// The browser starts at "/" and is walked down one folder per tap: for "/tmp/j1/camera
		// roll", substring(1).split("/") gives tmp, j1 and camera roll, and path grows to "/tmp",
		// "/tmp/j1", then "/tmp/j1/camera roll".
		String path = "";
		for (String part : dir.getPath().substring(1).split("/"))
			open(browser, path += "/" + part);

		assertEquals(dir.getPath(), browser.currentFolder);
		// Three rows, "../" first, then the empty folder and a.png, so notes.txt is not listed.
		assertEquals(3, browser.rows.size());
		Map up = (Map) browser.rows.get(0);
		assertEquals("../", up.get("line1"));
		assertEquals(dir.getParent(), browser.paths.get(0));
		Map empty = (Map) browser.rows.get(browser.paths.indexOf(new File(dir, "empty").getPath()));
		assertEquals("empty/", empty.get("line1"));
		assertEquals("0 files", empty.get("line2"));
		int at = browser.paths.indexOf(picture.getPath());
		Map row = (Map) browser.rows.get(at);
		assertEquals(ImageUtils.formatSize(picture.length()), row.get("line2"));
		assertEquals(50, ((Bitmap) row.get("img")).getWidth());
		// The adapter's row view must show the thumbnail stored in the row map, not a bitmap
		// decoded anew.
		android.widget.ImageView thumbnail = browser.fileList.getAdapter().getView(at, null, browser.fileList).findViewById(R.id.img);
		assertEquals(row.get("img"), ((android.graphics.drawable.BitmapDrawable) thumbnail.getDrawable()).getBitmap());

		open(browser, picture.getPath());
		loaded(startup, picture);
	}

	/**
	 * Two ways out: a listed file deleted before it is tapped gives "Error", and cancelling the
	 * chooser gives "Canceled"; OK on either ends the app.
	 */
	@Test
	public void aPickedFileThatIsGoneOrCancellingEndsTheApp() throws Exception {
		File picture = TestSupport.picture(folder.getRoot(), "gone.png", 20, 20);
		viewStartupscreen startup = browse();
		// Jumps straight to the temp folder, so the picture is listed before it is deleted.
		startup.dialogHelper.browse(folder.getRoot().getPath());
		picture.delete();
		open(startup.dialogHelper, picture.getPath());
		AlertDialog error = TestSupport.dialog("Error");
		TestSupport.assertExits(() -> error.getButton(AlertDialog.BUTTON_POSITIVE).performClick());

		browse().chooserDialog.cancel();
		AlertDialog canceled = TestSupport.dialog("Canceled");
		TestSupport.assertExits(() -> canceled.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
	}

	/**
	 * The storage state is set before either launch. The first launch shows the welcome and only
	 * serves to store the flag, so the second goes straight to the sources.
	 */
	private viewStartupscreen source(String entry, boolean mounted) {
		ShadowEnvironment.setExternalStorageState(mounted ? Environment.MEDIA_MOUNTED : Environment.MEDIA_UNMOUNTED);
		viewStartupscreen startup = launch(true);
		startup.prefs.saveBoolean("mssg_startup2", true);
		startup = launch(true);
		TestSupport.pick(TestSupport.dialog("What to do?"), entry);
		return startup;
	}

	@Test
	public void cameraPictureIsLoadedFromWhereTheCameraWroteIt() throws Exception {
		viewStartupscreen startup = source("Camera", true);
		// EXTRA_OUTPUT names a file directly in external storage, and the test writes a 640x480
		// picture there itself before returning RESULT_OK with no data, so the app has to read the
		// file it named.
		Intent capture = shadowOf(startup).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		File shot = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		assertEquals(Environment.getExternalStorageDirectory().getPath(), shot.getParent());
		TestSupport.picture(shot.getParentFile(), shot.getName(), 640, 480);
		shadowOf(startup).receiveResult(capture, Activity.RESULT_OK, null);
		loaded(startup, shot);

		// A cancelled capture gives "Canceled", and with storage unmounted Camera leads to
		// "Error".
		startup = source("Camera", true);
		shadowOf(startup).receiveResult(shadowOf(startup).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		AlertDialog canceled = TestSupport.dialog("Canceled");
		TestSupport.assertExits(() -> canceled.getButton(AlertDialog.BUTTON_POSITIVE).performClick());

		source("Camera", false);
		TestSupport.dialog("Error");
	}

	/** Plays the host's MediaStore: every picture URI resolves to the one file it was given. */
	public static class MediaStorePlay extends ContentProvider {
		/**
		 * Static because Robolectric builds the provider itself; set by the test before any query.
		 */
		static String path;
		@Override public boolean onCreate() { return true; }
		/**
		 * URI, columns, selection and order are ignored: the cursor always has one DATA row
		 * holding path.
		 */
		@Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}
		@Override public String getType(Uri uri) { return "image/png"; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void galleryPictureIsResolvedThroughMediaStoreAndLoaded() throws Exception {
		MediaStorePlay.path = TestSupport.picture(folder.getRoot(), "gallery.png", 200, 100).getPath();
		Robolectric.setupContentProvider(MediaStorePlay.class, "media");
		viewStartupscreen startup = source("Pictures gallery", true);
		// With storage mounted a second dialog lets the user choose a gallery; the external one
		// sends ACTION_PICK on the external images URI.
		TestSupport.pick(TestSupport.dialog("Pictures gallery"), "External gallery");
		Intent pick = shadowOf(startup).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		shadowOf(startup).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		loaded(startup, new File(MediaStorePlay.path));

		// without a mounted sdcard the internal gallery is asked at once
		startup = source("Pictures gallery", false);
		Intent internal = shadowOf(startup).getNextStartedActivityForResult().intent;
		assertNotNull(internal);
		assertEquals(MediaStore.Images.Media.INTERNAL_CONTENT_URI, internal.getData());
	}
}
