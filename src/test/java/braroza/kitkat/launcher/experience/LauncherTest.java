/*
 * Checks the Apply screen by installing fake launchers in ShadowPackageManager and tapping their
 * rows. Nova answers its APPLY_ICON_THEME action, so it receives that intent with this package as
 * an extra. Apex is not installed, so its row only toasts. Solo has only a launcher activity, so
 * it is simply opened. Go first receives its theme broadcast and is then opened. Every tap
 * settles, so the intent or toast is already there for the checks.
 */
package braroza.kitkat.launcher.experience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;

import braroza.kitkat.launcher.experience.fragment.LauncherFrag;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Apply lists the launchers Help covers and applies the theme in the one tapped. */
public class LauncherTest extends AppTest {

	// Rows in Help's order.
	private static final int APEX = 2, GO = 5, NOVA = 8, SOLO = 10;

	@Test
	public void tapOnInstalledLauncherSendsItsThemeIntent() throws Exception {
		// The filter carries CATEGORY_DEFAULT, which an implicit startActivity needs in order to
		// resolve.
		install("com.teslacoilsw.launcher", "com.teslacoilsw.launcher.APPLY_ICON_THEME", null);
		MainActivity activity = startApply();
		ListView list = (ListView) activity.findViewById(R.id.launcher_list);
		// The list must have 13 rows, the same count as Help's cards.
		assertEquals(13, list.getCount());
		tap(list, NOVA);
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.teslacoilsw.launcher.APPLY_ICON_THEME", sent.getAction());
		assertEquals(context.getPackageName(), sent.getStringExtra("com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE"));
	}

	@Test
	public void launcherMissingToastsAndOneWithoutIntentIsOpened() throws Exception {
		install("home.solo.launcher.free", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
		install("com.gau.go.launcherex", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
		MainActivity activity = startApply();
		ListView list = (ListView) activity.findViewById(R.id.launcher_list);

		tap(list, APEX);
		// The toast fills launcher_not_installed with the Apex name, and no activity may be
		// started.
		assertEquals(context.getString(R.string.launcher_not_installed, context.getString(R.string.applyapex)), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		tap(list, SOLO);
		// Solo is opened through its own package's activity.
		assertEquals("home.solo.launcher.free", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

		// Go takes its theme as a broadcast, then is opened.
		tap(list, GO);
		List<Intent> broadcasts = shadowOf((Application) context).getBroadcastIntents();
		// The Go theme intent is taken as the latest broadcast.
		Intent theme = broadcasts.get(broadcasts.size() - 1);
		assertEquals("com.gau.go.launcherex.MyThemes.mythemeaction", theme.getAction());
		assertEquals(context.getPackageName(), theme.getStringExtra("pkgname"));
		assertEquals("com.gau.go.launcherex", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
	}

	/** Installs a package with one activity answering the action (and category). */
	private void install(String pkg, String action, String category) {
		ComponentName activity = new ComponentName(pkg, pkg + ".Main");
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(activity);
		IntentFilter filter = new IntentFilter(action);
		// A null category falls back to CATEGORY_DEFAULT, so implicit intents for the action still
		// resolve.
		filter.addCategory(category != null ? category : Intent.CATEGORY_DEFAULT);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(activity, filter);
	}

	private MainActivity startApply() {
		changelogSeen();
		MainActivity activity = startMain();
		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
		// Row 2 of the left drawer is Apply.
		drawer.performItemClick(drawer.getAdapter().getView(2, null, drawer), 2, 2);
		settle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof LauncherFrag);
		return activity;
	}

	private static void tap(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		settle();
	}
}
