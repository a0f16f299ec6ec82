/*
 * Checks the first start after a licensed launch: the home fragment fills the content frame, and
 * the changelog dialog and the open left drawer appear on the first start only. The second test
 * sets trackingPreference to true after a garbage collection, then scans Robolectric's captured
 * log for the analytics line setAppOptOut true.
 */
package braroza.kitkat.launcher.experience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import braroza.kitkat.launcher.experience.dialog.ChangelogDialog;
import braroza.kitkat.launcher.experience.fragment.HomeFrag;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The licensed start. */
public class StartTest extends AppTest {

	@Test
	public void licensedStartShowsHomeChangelogAndLeftDrawerOnce() throws Exception {
		MainActivity activity = startMain();
		Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertTrue(shown instanceof HomeFrag);
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("Dialog") instanceof ChangelogDialog);
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));

		// The second start in the same test sees the state the first one left, so neither the
		// changelog nor the open drawer may appear again.
		MainActivity again = startMain();
		assertEquals(null, again.getSupportFragmentManager().findFragmentByTag("Dialog"));
		assertFalse(((DrawerLayout) again.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
	}

	@Test
	public void trackingOptOutStillReachesAnalyticsAfterAGarbageCollection() {
		// Collects garbage before the preference change, so the opt-out must still reach analytics
		// even after objects that are not strongly held are gone.
		System.gc();
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("trackingPreference", true).commit();
		boolean optedOut = false;
		// Passes if any captured GoogleAnalytics line equals setAppOptOut true; that analytics
		// class only logs the flag.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalytics")) {
			optedOut |= item.msg.equals("setAppOptOut true");
		}
		assertTrue(optedOut);
	}
}
