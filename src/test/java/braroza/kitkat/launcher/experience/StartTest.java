package braroza.kitkat.launcher.experience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import braroza.kitkat.launcher.experience.dialog.ChangelogDialog;
import braroza.kitkat.launcher.experience.fragment.HomeFrag;

import org.junit.Test;

/** Job 2: the licensed start. */
public class StartTest extends AppTest {

	@Test
	public void licensedStartShowsHomeChangelogAndLeftDrawerOnce() throws Exception {
		MainActivity activity = startMain();
		Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertTrue(shown instanceof HomeFrag);
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("Dialog") instanceof ChangelogDialog);
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));

		MainActivity again = startMain();
		assertEquals(null, again.getSupportFragmentManager().findFragmentByTag("Dialog"));
		assertFalse(((DrawerLayout) again.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
	}
}
