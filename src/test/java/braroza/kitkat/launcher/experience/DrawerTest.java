/*
 * Drives MainActivity's two navigation drawers the way a user would: each row is opened through
 * ListView.performItemClick, and the test checks the fragment in content_frame, the title, and
 * that the drawer has closed. It then checks that Back needs two presses to finish the activity.
 * Finally, right-drawer rows 4 to 6 must start ACTION_VIEW intents for their store pages, or show
 * a toast once Robolectric refuses intents that nothing resolves. click and slide share one
 * pattern: a row click followed by the drawer's close animation, run by hand so that the next
 * check sees a settled drawer.
 */
package braroza.kitkat.launcher.experience;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;

import braroza.kitkat.launcher.experience.fragment.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The two drawers, Back twice, and the store pages of the right drawer. */
public class DrawerTest extends AppTest {

	/**
	 * Clicks with a null view and uses the position as the id, then runs the drawer's slide to its
	 * end so that isDrawerOpen reports the closed state.
	 */
	private static void click(MainActivity activity, int list, int position) {
		((ListView) activity.findViewById(list)).performItemClick(null, position, position);
		slide((DrawerLayout) activity.findViewById(R.id.drawer_layout));
	}

	/** Runs the drawer's slide to its end: Robolectric draws no frames, so each frame's step is taken here. */
	private static void slide(DrawerLayout drawer) {
		// Forty steps of 16 ms cover 640 ms of looper time, which must be long enough for the
		// settle to finish. Each step advances the clock first, so computeScroll moves the drawer
		// by that elapsed time.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			drawer.computeScroll();
		}
		settle();
	}

	@Test
	public void drawerItemsOpenTheirScreensAndBackTwiceExits() {
		changelogSeen();
		MainActivity activity = startMain();
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		int left = R.id.left_drawer, right = R.id.right_drawer;
		// Each row holds the drawer list id, the row position, the exact fragment class expected,
		// and the title expected. Settings comes last so that the header check below starts from
		// it.
		Object[][] items = { { left, 2, LauncherFrag.class, "Apply" }, { left, 4, IconsFrag.class, "Icons" },
				{ left, 5, IconRequestFrag.class, "Request Icons" }, { left, 6, HelpFrag.class, "Help" }, { left, 1, HomeFrag.class, "Home" },
				{ right, 1, ContactFrag.class, "Contact" }, { right, 2, AboutFrag.class, "About" }, { right, 3, SettingsFrag.class, "Settings" } };
		for (Object[] item : items) {
			// item[0] is a boxed Integer, and equals compares it with the autoboxed left id by
			// value. Left rows open from START and right rows open from END.
			int gravity = item[0].equals(left) ? GravityCompat.START : GravityCompat.END;
			drawer.openDrawer(gravity);
			slide(drawer);
			// Asserting that the drawer is open here makes the closed check after the click prove
			// that the click closed it.
			assertTrue(drawer.isDrawerOpen(gravity));
			click(activity, (Integer) item[0], (Integer) item[1]);
			assertEquals(item[2], activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass());
			assertEquals(item[3], activity.getTitle().toString());
			assertFalse(drawer.isDrawerOpen(gravity));
		}

		// A header row is no item: nothing changes.
		Fragment settings = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		// Row 0 of the left drawer is a header. The same Settings instance must stay, so the check
		// uses assertSame rather than a class comparison.
		click(activity, left, 0);
		assertSame(settings, activity.getSupportFragmentManager().findFragmentById(R.id.content_frame));
		assertEquals("Settings", activity.getTitle().toString());

		// The order matters: the first Back only shows the back_twice toast, and the second Back
		// finishes the activity.
		activity.onBackPressed();
		assertEquals(activity.getString(R.string.back_twice), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void storeItemsOpenTheirPagesOrToast() {
		changelogSeen();
		MainActivity activity = startMain();
		String[] pages = { "market://details?id=" + activity.getPackageName(),
				"https://play.google.com/store/apps/developer?id=" + activity.getString(R.string.authorName), activity.getString(R.string.app_comments) };
		for (int i = 0; i < 3; i++) {
			// Rows 4, 5 and 6 map to pages[0], pages[1] and pages[2]. getNextStartedActivity
			// removes the intent it returns, so each pass sees its own intent.
			click(activity, R.id.right_drawer, 4 + i);
			Intent page = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, page.getAction());
			assertEquals(pages[i], page.getDataString());
		}

		// Nothing on the device can open them.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		for (int i = 0; i < 3; i++) {
			click(activity, R.id.right_drawer, 4 + i);
			// The count rises by exactly one per click, reaching 1, 2 and then 3. This also shows
			// that the first loop showed no toast.
			assertEquals(i + 1, ShadowToast.shownToastCount());
			assertEquals("Cannot Find Play Store to open", ShadowToast.getTextOfLatestToast());
		}
	}
}
