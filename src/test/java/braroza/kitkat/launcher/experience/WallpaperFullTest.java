/*
 * Drives the full wallpaper screen against WallpaperServer on localhost:8765, with a
 * WallpaperManager shadow that decodes whatever is set as wallpaper into a static bitmap.
 * openGreenFromDrawer waits for the manifest, opens item 3 of the left drawer, picks the second
 * grid cell, and waits until the image is larger than the loader's 64 px fail image. menu fires
 * options items by title, and shown reads the content frame's fragment. The tests cover Save,
 * Apply through the crop activity and back, Exit and Back, the saved-state size across a recreate,
 * a lost server, and the crop size on a large xxhdpi screen.
 */
package braroza.kitkat.launcher.experience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.Window;
import android.widget.GridView;
import android.widget.ListView;

import braroza.kitkat.launcher.experience.fragment.WallpaperFrag;
import braroza.kitkat.launcher.experience.fragment.WallpaperFullFrag;
import braroza.kitkat.launcher.experience.util.booleans.WallpaperBoolean;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;
import com.soundcloud.android.crop.Crop;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import uk.co.senab.photoview.PhotoView;

/** The full wallpaper, its Save, Apply (crop, then device wallpaper), Exit and Back. */
@Config(shadows = WallpaperFullTest.Wallpapers.class)
public class WallpaperFullTest extends AppTest {

	/** Robolectric 4.18.1's own WallpaperManager shadow names an SDK 36 class and won't load on SDK 35. */
	@Implements(WallpaperManager.class)
	public static class Wallpapers {
		/**
		 * Holds the last bitmap set as wallpaper; it is static so the test can read it after the
		 * crop result has been handled.
		 */
		static Bitmap current;

		/**
		 * Decodes the stream instead of setting any wallpaper, and reports a nonzero wallpaper id.
		 */
		@Implementation
		protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) {
			current = BitmapFactory.decodeStream(data);
			return 1;
		}
	}

	/**
	 * Starts the HTTP server before each test and stops it afterwards.
	 */
	@Rule
	public final WallpaperServer server = new WallpaperServer();

	@Test
	public void fullViewSavesAppliesAndReturnsToGrid() throws Exception {
		changelogSeen();
		MainActivity activity = startMain();
		openGreenFromDrawer(activity);
		assertTrue(loaded(activity));
		// Decoded once, for the view; Apply uses that bitmap and decodes none on the UI thread.
		assertEquals(1, MemoryCacheUtil.findCachedBitmapsForImageUri("http://localhost:8765/green.png", ImageLoader.getInstance().getMemoryCache()).size());

		// Save: <name>.jpg in the wallpaper folder, named by the toast.
		File saved = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.main_external_storage_folder) + "/"
				+ activity.getString(R.string.theme_external_storage_folder) + "/" + activity.getString(R.string.wallpaper_external_storage_folder) + "/Green.jpg");
		menu(activity, "Save");
		// The save finishes after the menu call returns, so the test waits for the toast and then
		// asserts, so that a wait that ended without the toast still fails here.
		waitFor(() -> ShadowToast.showedToast("Wallpaper Saved To, " + saved + "!"));
		assertTrue(ShadowToast.showedToast("Wallpaper Saved To, " + saved + "!"));
		assertTrue(saved.length() > 0);

		// Apply: the crop screen opens on the saved image at the screen's size (normal mdpi: 480x800).
		menu(activity, "Apply");
		ShadowActivity shadow = shadowOf(activity);
		// Polls with peek, which leaves the intent queued for the get on the next line.
		waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals(Crop.REQUEST_CROP, crop.requestCode);
		assertEquals("com.soundcloud.android.crop.CropImageActivity", crop.intent.getComponent().getClassName());
		// The crop activity must be declared in the manifest; otherwise resolveActivity gives
		// null.
		assertNotNull(activity.getPackageManager().resolveActivity(crop.intent, 0));
		assertEquals(Uri.fromFile(saved), crop.intent.getData());
		assertEquals(480, crop.intent.getIntExtra("max_x", 0));
		assertEquals(800, crop.intent.getIntExtra("max_y", 0));
		// The crop's output becomes the device wallpaper.
		Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Copies the 120 px wide thumbnail to the crop's output path, so the width checked below
		// shows that the output file, not the saved image, became the wallpaper.
		Files.copy(new File("stubs/wallpaper-server/green_thumb.png").toPath(), new File(output.getPath()).toPath());
		// Delivers RESULT_OK as the crop activity would; the resulting wallpaper reaches
		// Wallpapers.setStream.
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
		assertEquals(120, Wallpapers.current.getWidth());
		assertEquals("Wallpaper Applied!", ShadowToast.getTextOfLatestToast());

		// Exit and Back both return to the grid.
		menu(activity, "Exit");
		settle();
		assertTrue(shown(activity) instanceof WallpaperFrag);
		openGreen(activity);
		// Back must leave the full view just as Exit does.
		activity.onBackPressed();
		settle();
		assertTrue(shown(activity) instanceof WallpaperFrag);
	}

	@Test
	public void rotationKeepsTheImageOutOfTheSavedState() throws Exception {
		changelogSeen();
		ActivityController<MainActivity> controller = start(new Intent(Intent.ACTION_MAIN));
		openGreenFromDrawer(controller.get());
		Bundle state = new Bundle();
		// Saving the state and writing it to a Parcel measures what a recreate would carry across
		// the binder.
		controller.saveInstanceState(state);
		Parcel parcel = Parcel.obtain();
		state.writeToParcel(parcel, 0);
		// One binder transaction carries 1 MB at most; the image alone takes 2 MB.
		assertTrue(parcel.dataSize() < 100000);
		parcel.recycle();
		controller.recreate();
		settle();
		// After the recreate the image must load again, because it was not carried in the saved
		// state.
		assertTrue(loaded(controller.get()));
	}

	@Test
	public void failedImageEndsTheLoadingAndApplySaysItWentWrong() throws Exception {
		changelogSeen();
		MainActivity activity = startMain();
		// Waits for the manifest before the server is lost, so the grid still opens and only the
		// image fetch fails.
		waitFor(() -> WallpaperBoolean.getWallpaperReady());
		((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, 3, 3);
		settle();
		server.lose();
		openGreen(activity);
		// The full view's loading dialog must close when the fetch fails instead of staying up.
		Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
		assertFalse(loading.isShowing());
		menu(activity, "Apply");
		waitFor(() -> ShadowToast.showedToast("Something Went Wrong, Please Try Again!"));
		assertTrue(ShadowToast.showedToast("Something Went Wrong, Please Try Again!"));
		// No crop was started, and the full view is still shown.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertTrue(shown(activity) instanceof WallpaperFullFrag);
	}

	/** A large xxhdpi screen gets the largest size, in the file written and in the crop alike. */
	@Test
	@Config(qualifiers = "large-xxhdpi")
	public void largeXxhdpiWritesTheSizeItCrops() throws Exception {
		changelogSeen();
		MainActivity activity = startMain();
		openGreenFromDrawer(activity);
		menu(activity, "Apply");
		ShadowActivity shadow = shadowOf(activity);
		waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		assertEquals("1080x1920", crop.getIntExtra("max_x", 0) + "x" + crop.getIntExtra("max_y", 0));
		// Decodes the file named by the crop intent's data, the image Apply wrote, so its size can
		// be compared with the crop limits.
		Bitmap written = BitmapFactory.decodeFile(crop.getData().getPath());
		assertEquals("1080x1920", written.getWidth() + "x" + written.getHeight());
	}

	private void openGreenFromDrawer(MainActivity activity) throws Exception {
		waitFor(() -> WallpaperBoolean.getWallpaperReady());
		((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, 3, 3);
		settle();
		openGreen(activity);
		waitFor(() -> loaded(activity));
	}

	/** The loader's fail image is 64 px square; the wallpaper is taller. */
	private static boolean loaded(MainActivity activity) {
		PhotoView image = (PhotoView) activity.findViewById(R.id.wp_image);
		// An empty view does not count as loaded, and neither does the fail image.
		return image.getDrawable() != null && image.getDrawable().getIntrinsicHeight() > 64;
	}

	private static void openGreen(MainActivity activity) {
		GridView grid = (GridView) activity.findViewById(R.id.grid);
		// Clicks grid position 1 and passes its child view, so the click carries a real view.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		settle();
		assertTrue(shown(activity) instanceof WallpaperFullFrag);
	}

	/** Picks the item with this title from the activity's options menu. */
	private static void menu(MainActivity activity, String title) {
		Menu menu = shadowOf(activity).getOptionsMenu();
		for (int i = 0; i < menu.size(); i++) {
			// Fires every item whose title equals the given text, through the same callback the
			// options panel uses.
			if (title.equals(menu.getItem(i).getTitle())) activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(i));
		}
		settle();
	}

	private static Object shown(MainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}
}
