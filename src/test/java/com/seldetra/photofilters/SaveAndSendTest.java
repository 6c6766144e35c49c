/*
 * Each test starts from an Invert filter screen whose Choice dialog was answered with its positive
 * button, and then drives the screen's Save or Send button through its list dialogs. The expected
 * picture is computed in setup by running Invert on DataAll's bitmap with fresh processors.
 * Written or uploaded files are decoded and compared with that picture. The menu, done and
 * saveInto helpers must be called in the order in which the screen shows its dialogs.
 */
package com.seldetra.photofilters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import imagehost.ImageHost;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** Saving, sharing and uploading the filtered picture from the filter screen (jobs 14, 15 and 16). */
@RunWith(RobolectricTestRunner.class)
public class SaveAndSendTest {
	@Rule public TemporaryFolder folder = new TemporaryFolder();
	File picture;
	viewFilter filter;
	Bitmap inverted;

	@Before
	public void invertThePreview() throws Exception {
		// A subfolder keeps the 400 by 300 source apart from the out folder that the saving tests
		// write to.
		picture = TestSupport.picture(folder.newFolder("in"), "p.png", 400, 300);
		viewStart main = TestSupport.mainScreen(picture);
		filter = TestSupport.openFilter(main, "Invert");
		TestSupport.press(TestSupport.dialog("Choice"), AlertDialog.BUTTON_POSITIVE);
		TestSupport.waitForResult(filter);
		// New processors carry default options, matching what the screen used, since no options
		// dialog was filled.
		inverted = FilterApplier.applyFilter("Invert", DataAll.getInstance().loadBitmap(), null, new PhotoFilterProcessor(), new FilterEffects());
	}

	/** Presses the screen's Save (0) or Send (2) button and picks the entry. */
	private void menu(int button, String title, String entry) {
		// Save is the first child of the button row and Send is the third; each must be on screen
		// before it is clicked.
		TestSupport.assertOnScreen(button == 0 ? "Save" : "Send", filter.buttonLayout.getChildAt(button));
		filter.buttonLayout.getChildAt(button).performClick();
		TestSupport.pick(TestSupport.dialog(title), entry);
	}

	private String done() {
		AlertDialog done = TestSupport.dialog("Done");
		String message = shadowOf(done).getMessage().toString();
		TestSupport.press(done, AlertDialog.BUTTON_POSITIVE);
		return message;
	}

	private void assertInverted(File file) throws Exception {
		try (InputStream in = new java.io.FileInputStream(file)) {
			// sameAs compares the size, the configuration and every pixel of the decoded file.
			assertTrue(file + " holds the filtered picture", inverted.sameAs(BitmapFactory.decodeStream(in)));
		}
	}

	/** Saves through "Select save location" into the folder, browsing there from "/". */
	private void saveInto(File target, String name) {
		menu(0, "Where do you want to save?", "Select save location");
		AlertDialog dialog = TestSupport.dialog("Save image");
		SaveDialog browser = filter.filterOptions;
		assertEquals("/", browser.currentFolder);
		String path = "";
		// Dropping the leading slash keeps split from yielding an empty first part; each step then
		// clicks the row whose path is the folder built so far.
		for (String part : target.getPath().substring(1).split("/")) {
			path += "/" + part;
			int row = browser.paths.indexOf(path);
			browser.fileList.performItemClick(null, row, row);
		}
		assertEquals(target.getPath(), browser.currentFolder);
		browser.filenameField.setText(name);
		TestSupport.press(dialog, AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void saveLocationWritesToTheBrowsedFolderAndAsksBeforeOverwriting() throws Exception {
		File target = folder.newFolder("out");
		File other = new File(target, "other.png");
		Files.write(other.toPath(), new byte[] { 1 });
		saveInto(target, "beach");
		// A name typed without an extension is saved as beach.jpg, and the later saves show that a
		// name typed with .jpg does not get a second extension.
		File beach = new File(target, "beach.jpg");
		assertEquals("The image has been saved to: " + beach.getPath(), done());
		assertInverted(beach);

		// a file row does not open; only folders are browsed
		menu(0, "Where do you want to save?", "Select save location");
		TestSupport.dialog("Save image");
		// browse is called directly to reach the folder that holds other.png.
		filter.filterOptions.browse(target.getPath());
		int row = filter.filterOptions.paths.indexOf(other.getPath());
		filter.filterOptions.fileList.performItemClick(null, row, row);
		assertEquals(target.getPath(), filter.filterOptions.currentFolder);
		TestSupport.dialog("Save image").dismiss();

		// A one-byte file stands where the save will go, so the Overwrite question is asked; No
		// leaves the single byte, and Yes replaces it.
		Files.write(beach.toPath(), new byte[] { 7 });
		saveInto(target, "beach.jpg");
		TestSupport.press(TestSupport.dialog("Overwrite"), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(1, beach.length());
		saveInto(target, "beach.jpg");
		TestSupport.press(TestSupport.dialog("Overwrite"), AlertDialog.BUTTON_POSITIVE);
		done();
		assertInverted(beach);
	}

	@Test
	public void picturesFolderOrStorageRootAndTheOpenedImageCanBeWritten() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		// With no Pictures folder yet, the pictures-folder entry writes to the storage root, under
		// the name buildFileName makes from the filter number.
		File inRoot = new File(root, DataAll.getInstance().buildFileName("" + filter.filterNumber));
		root.mkdirs();
		Files.write(inRoot.toPath(), new byte[] { 7 });
		menu(0, "Where do you want to save?", "Save to pictures folder");
		TestSupport.press(TestSupport.dialog("Overwrite"), AlertDialog.BUTTON_POSITIVE);
		done();
		assertInverted(inRoot);

		File pictures = new File(root, "Pictures");
		pictures.mkdirs();
		// Once Pictures exists, the same entry writes there, with no question because no file is
		// in the way.
		menu(0, "Where do you want to save?", "Save to pictures folder");
		assertEquals(new File(pictures, inRoot.getName()).getPath(), done().substring("The image has been saved to: ".length()));
		assertInverted(new File(pictures, inRoot.getName()));
		Files.write(new File(pictures, inRoot.getName()).toPath(), new byte[] { 7 });
		menu(0, "Where do you want to save?", "Save to pictures folder");
		TestSupport.press(TestSupport.dialog("Overwrite"), AlertDialog.BUTTON_POSITIVE);
		done();
		assertInverted(new File(pictures, inRoot.getName()));

		// Overwrite opened image writes back to the source file after confirmation.
		menu(0, "Where do you want to save?", "Overwrite opened image");
		TestSupport.press(TestSupport.dialog("Overwrite"), AlertDialog.BUTTON_POSITIVE);
		done();
		assertInverted(picture);
	}

	@Test
	public void shareWritesThePictureAndOffersItToOtherApps() throws Exception {
		menu(2, "Send to", "Share it!");
		TestSupport.waitFor("the chooser", () -> shadowOf(filter).peekNextStartedActivity() != null);
		// The chooser wraps an ACTION_SEND whose stream is a file named after the screen's
		// fileName in external storage.
		Intent chooser = shadowOf(filter).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		File shared = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), filter.fileName).getPath(), shared.getPath());
		assertInverted(shared);
	}

	@Test
	public void uploadPostsThePictureAndCopiesItsAddress() throws Exception {
		ImageHost host = new ImageHost();
		try {
			// The upload address is read from the sett_upload_url preference, which points here at
			// a local ImageHost.
			new PreferenceStore(filter).prefs.edit().putString("sett_upload_url", host.uploadUrl()).commit();
			menu(2, "Send to", "Upload to Imgur");
			String message = done();
			// The message ends with the same URL that was put on the clipboard, and that URL
			// serves the filtered picture.
			String url = ((ClipboardManager) filter.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
			assertEquals("The image has been uploaded and the url has been copied to your clipboard. URL: " + url, message);
			try (InputStream in = new URL(url).openStream()) {
				assertTrue(inverted.sameAs(BitmapFactory.decodeStream(in)));
			}
		} finally {
			// The host is stopped even when a check fails, and the upload attempted after stopping
			// it must end in an error message.
			host.stop();
		}
		// substringBetween returns the text between the two markers.
		assertEquals("http://h/a.png", ImageUtils.substringBetween("<upload><original>http://h/a.png</original></upload>", "<original>", "</original>"));
		menu(2, "Send to", "Upload to Imgur");
		assertTrue(done().startsWith("Error uploading the image."));
	}
}
