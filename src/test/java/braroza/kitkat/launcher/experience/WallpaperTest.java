/*
 * Checks how item 3 of the left drawer opens the wallpaper grid served by WallpaperServer. The
 * cases are the grid once the manifest has arrived, an alert with no network, a wait dialog while
 * the server holds its answers, and a toast when every file is missing. A last test reaches the
 * grid straight from an ACTION_SET_WALLPAPER start. Tests that need the manifest first poll
 * WallpaperBoolean.getWallpaperReady.
 */
package braroza.kitkat.launcher.experience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import braroza.kitkat.launcher.experience.fragment.WallpaperFrag;
import braroza.kitkat.launcher.experience.util.booleans.WallpaperBoolean;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The wallpaper grid from the drawer, and from the system's SET_WALLPAPER intent. */
public class WallpaperTest extends AppTest {

	@Rule
	public final WallpaperServer server = new WallpaperServer();

	@Test
	public void drawerOpensGridOfThumbnailsOnceManifestArrived() throws Exception {
		changelogSeen();
		MainActivity activity = startMain();
		waitFor(() -> WallpaperBoolean.getWallpaperReady());
		openWallpaperFromDrawer(activity);
		GridView grid = (GridView) activity.findViewById(R.id.grid);
		// Counts the cells laid out: three here, with Blue first.
		assertEquals(3, grid.getChildCount());
		assertEquals("Blue", ((TextView) grid.getChildAt(0).findViewById(R.id.wallpaper_name)).getText().toString());
		ImageView thumb = (ImageView) grid.getChildAt(0).findViewById(R.id.wallpaper_thumb);
		// The thumbnail is 120 px wide; the loader's fail image is 64.
		waitFor(() -> thumb.getDrawable() != null && thumb.getDrawable().getIntrinsicWidth() == 120);
		assertEquals(120, thumb.getDrawable().getIntrinsicWidth());
	}

	@Test
	public void noConnectionGivesAlert() throws Exception {
		changelogSeen();
		MainActivity activity = startMain();
		// A null active network counts as no connection, so the drawer click shows the alert
		// instead of the grid.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		openWallpaperFromDrawer(activity);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("No Connection Found.", shadowOf(alert).getTitle().toString());
		assertFalse(shown(activity) instanceof WallpaperFrag);
	}

	@Test
	public void notReadyWaitsThenOpensGrid() throws Exception {
		changelogSeen();
		// Held before the start, so the manifest cannot arrive yet and the drawer click finds the
		// wallpapers not ready.
		server.hold();
		MainActivity activity = startMain();
		openWallpaperFromDrawer(activity);
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		assertEquals("Initializing Wallpapers", ((TextView) wait.findViewById(android.R.id.message)).getText().toString());
		// Once released, the manifest arrives, the wait dialog closes, and the grid opens without
		// another click.
		server.release();
		waitFor(() -> shown(activity) instanceof WallpaperFrag);
		assertFalse(wait.isShowing());
		assertEquals(3, ((GridView) activity.findViewById(R.id.grid)).getAdapter().getCount());
	}

	@Test
	public void failedManifestLetsTheWaitGoWithAToast() throws Exception {
		changelogSeen();
		// With every file missing the manifest fetch fails, yet the wait dialog must still close
		// and no grid may open.
		server.lose();
		MainActivity activity = startMain();
		openWallpaperFromDrawer(activity);
		Dialog wait = ShadowDialog.getLatestDialog();
		assertEquals("Initializing Wallpapers", ((TextView) wait.findViewById(android.R.id.message)).getText().toString());
		waitFor(() -> !wait.isShowing());
		assertFalse(wait.isShowing());
		assertEquals("Wallpapers could not be loaded, please try again", ShadowToast.getTextOfLatestToast());
		assertFalse(shown(activity) instanceof WallpaperFrag);
	}

	@Test
	public void setWallpaperIntentOpensGrid() throws Exception {
		changelogSeen();
		// Starts from ACTION_SET_WALLPAPER with no drawer click; the grid must appear once the
		// manifest has arrived.
		MainActivity activity = start(new Intent(Intent.ACTION_SET_WALLPAPER)).get();
		waitFor(() -> shown(activity) instanceof WallpaperFrag);
		assertEquals(3, ((GridView) activity.findViewById(R.id.grid)).getAdapter().getCount());
	}

	private static void openWallpaperFromDrawer(MainActivity activity) {
		((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, 3, 3);
		settle();
	}

	private static Object shown(MainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}
}
