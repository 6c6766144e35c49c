package com.seldetra.photofilters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests: pictures, the app's start, waiting for workers, and System.exit. */
final class TestSupport {
	/** Thrown in place of ending the JVM when the app calls System.exit. */
	static final class ExitCalled extends SecurityException {
		/**
		 * Only a SecurityException may come out of checkExit. Thrown there, it ends Runtime.exit
		 * before the JVM stops.
		 */
		ExitCalled() { super("System.exit"); }
	}

	static {
		// Installed once, when TestSupport is first used; every test reaches it through launch()
		// before app code runs.
		System.setSecurityManager(new SecurityManager() {
			// Every other permission is allowed, so only exit is checked.
			@Override public void checkPermission(Permission perm) { }
			@Override public void checkPermission(Permission perm, Object context) { }
			@Override public void checkExit(int status) {
				// Only the app's own calls are stopped; the test runner's exit goes through.
				for (StackTraceElement frame : Thread.currentThread().getStackTrace())
					if (frame.getClassName().startsWith("com.seldetra.photofilters.") && !frame.getClassName().contains("TestSupport")) throw new ExitCalled();
			}
		});
	}

	/** Writes a PNG with four coloured quarters, so filters and scaling have something to show. */
	static File picture(File dir, String name, int width, int height) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				bitmap.setPixel(x, y, x < width / 2 ? (y < height / 2 ? Color.RED : Color.GREEN) : (y < height / 2 ? Color.BLUE : Color.rgb(200, 200, 40)));
		// The folder may not exist yet, as with the camera's external storage folder.
		dir.mkdirs();
		File file = new File(dir, name);
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality argument is ignored.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/** The launcher intent that the manifest declares, as a home screen sends it. */
	static Intent launcher() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.seldetra.photofilters");
		// This is null when no activity in the manifest has a launcher intent filter.
		assertNotNull("no launcher activity in the manifest", intent);
		return intent;
	}

	static viewStartupscreen start(Intent intent) {
		// setup() runs create, start and resume, so the first dialog is already posted.
		return Robolectric.buildActivity(viewStartupscreen.class, intent).setup().get();
	}

	/** Runs the main looper until the condition holds, while worker threads and timers go on. */
	static void waitFor(String what, BooleanSupplier condition) {
		// The wait gives up after 30 s.
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			// Workers post their results to the main looper, so each pass runs whatever has
			// arrived.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
			// The sleep gives worker threads time between passes; an interrupt only shortens one
			// wait.
			try { Thread.sleep(20); } catch (InterruptedException e) { }
		}
	}

	/** Opens the activity that the given one started, as Android would. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		waitFor("an activity to start", () -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		// This fails on an intent with no component, which is why loaded() drops the camera and
		// gallery starts first.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The texts of the TextViews in the view and below it, in layout order. */
	static java.util.List<String> texts(android.view.View view) {
		java.util.List<String> texts = new java.util.ArrayList<>();
		if (view instanceof android.widget.TextView) texts.add(((android.widget.TextView) view).getText().toString());
		if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
				texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
		return texts;
	}

	/** From the launcher, with a picture handed in as another app does, to the filled grid. */
	static viewStart mainScreen(File picture) {
		viewStartupscreen startup = start(launcher().putExtra("_uri_imageT", picture.getPath()));
		viewStart main = next(startup, viewStart.class);
		// The adapter is set only once the grid is filled.
		waitFor("the filter grid", () -> main.gridView.getAdapter() != null);
		return main;
	}

	/** Waits for the newest alert dialog to be the showing one with this title. */
	static AlertDialog dialog(String title) {
		waitFor("the dialog \"" + title + "\"", () -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// String.valueOf turns a missing title into "null", which matches no real title.
			return d != null && d.isShowing() && title.equals(String.valueOf(shadowOf(d).getTitle()));
		});
		// a few frames, so the dialog is laid out as a person would see it
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		// The dialog is looked up again after the frames have run.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Presses one of the dialog's buttons (AlertDialog.BUTTON_POSITIVE, ...) and lets it run. */
	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks an entry of a dialog's item list. */
	static void pick(AlertDialog dialog, String item) {
		shadowOf(dialog).clickOnItem(java.util.Arrays.asList(shadowOf(dialog).getItems()).indexOf(item));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the grid cell of the named filter and opens the filter screen it starts. */
	static viewFilter openFilter(viewStart main, String name) {
		int position = java.util.Arrays.asList(FilterApplier.getFilterNames()).indexOf(name);
		main.gridView.performItemClick(main.gridView.getAdapter().getView(position, null, main.gridView), position, position);
		return next(main, viewFilter.class);
	}

	/** Waits until the filter screen's worker has drawn its result and closed its progress. */
	static void waitForResult(viewFilter filter) {
		// All three must hold: work done, a preview drawn, and the progress dialog closed.
		waitFor("the filtered picture", () -> !DataAll.getInstance().processing && DataAll.getInstance().previewBitmap != null && !filter.progress.dialog.isShowing());
	}

	/** Lets a few frames pass, then checks that the view is laid out with some height, wholly inside its screen. */
	static void assertOnScreen(String what, android.view.View view) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		android.view.View screen = view.getRootView();
		int[] at = new int[2];
		view.getLocationInWindow(at);
		assertTrue(what + " is 0 px high", view.getHeight() > 0);
		// Window coordinates are compared with the root view's size, so the view must fit wholly
		// inside the window.
		assertTrue(what + " lies outside the screen", at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= screen.getWidth() && at[1] + view.getHeight() <= screen.getHeight());
	}

	/** Expects the block to end the app through System.exit. */
	static void assertExits(Runnable block) {
		try {
			block.run();
			// Exit may come from a task the click posted, so the looper is run inside the try as
			// well.
			shadowOf(Looper.getMainLooper()).idle();
		} catch (ExitCalled e) {
			return;
		}
		fail("the app did not exit");
	}
}
