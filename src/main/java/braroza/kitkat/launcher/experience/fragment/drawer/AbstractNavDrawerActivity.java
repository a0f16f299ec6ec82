/*
 * Base activity that builds a drawer layout with a left and a right list drawer from the
 * configuration the subclass returns. A tap on an enabled row forwards the row's id to
 * onNavItemSelected, marks the row checked, may set the title, and closes the drawer that holds
 * it. The action bar toggle is created in onCreate, synced in onPostCreate, and receives
 * configuration changes and home presses.
 */
package braroza.kitkat.launcher.experience.fragment.drawer;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import braroza.kitkat.launcher.experience.R;

/**
 * Activity with a left and a right navigation drawer, both built in onCreate from the
 * configuration that the subclass gives. A tap on an item hands its id to onNavItemSelected.
 */
public abstract class AbstractNavDrawerActivity extends FragmentActivity {

	protected DrawerLayout mDrawerLayout;
	protected ListView mDrawerListLeft;
	protected ListView mDrawerListRight;
	private ActionBarDrawerToggle mDrawerToggle;
	private NavDrawerActivityConfiguration navConf;

	protected abstract NavDrawerActivityConfiguration getNavDrawerConfiguration();

	protected abstract void onNavItemSelected(int id);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called once, before setContentView, so the subclass must return its configuration
		// without relying on views.
		navConf = getNavDrawerConfiguration();
		setContentView(navConf.getMainLayout());

		mDrawerLayout = (DrawerLayout) findViewById(navConf.getDrawerLayoutId());
		mDrawerListLeft = (ListView) findViewById(navConf.getLeftDrawerId());
		mDrawerListRight = (ListView) findViewById(navConf.getRightDrawerId());
		// Each drawer pairs its adapter with its own item array; rows and array entries must line
		// up by position, because the click listener resolves a tap through the array.
		mDrawerListLeft.setAdapter(navConf.getBaseAdapter());
		mDrawerListRight.setAdapter(navConf.getBaseAdapterRight());
		mDrawerListLeft.setOnItemClickListener(new DrawerItemClickListener(navConf.getNavItems()));
		mDrawerListRight.setOnItemClickListener(new DrawerItemClickListener(navConf.getNavItemsRight()));
		// The shadow is set only for the start edge.
		mDrawerLayout.setDrawerShadow(navConf.getDrawerShadow(), GravityCompat.START);

		// The toggle is also the drawer listener, so opening and closing a drawer update the home
		// icon.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.app_ic_drawer,
				navConf.getDrawerOpenDesc(), navConf.getDrawerCloseDesc());
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncing after restore makes the icon match a drawer that was open before the activity
		// was recreated.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle handles the home press first; any other item goes to the superclass.
		return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}

	private class DrawerItemClickListener implements ListView.OnItemClickListener {

		private final NavDrawerItem[] items;

		DrawerItemClickListener(NavDrawerItem[] items) {
			this.items = items;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Each listener holds its own list's item array, so the position from the tapped list
			// picks the right item.
			NavDrawerItem item = items[position];
			// Disabled rows, such as headers, do nothing when tapped.
			if (!item.isEnabled()) {
				return;
			}
			// The subclass acts before the row is checked and the drawer is closed.
			onNavItemSelected(item.getId());
			((ListView) parent).setItemChecked(position, true);
			if (item.updateActionBarTitle()) {
				setTitle(item.getLabel());
			}
			// closeDrawer(View) closes whichever drawer this list is, left or right.
			mDrawerLayout.closeDrawer(parent);
		}
	}
}
