/*
 * Drawer row that is always enabled and carries an icon resource, which NavDrawerAdapter shows.
 * Each item decides whether a tap sets the activity title. Instances come only from create,
 * because the constructor is private.
 */
package braroza.kitkat.launcher.experience.fragment.drawer;

import android.content.Context;

/**
 * A drawer row with its id (the value onNavItemSelected switches on), label and icon.
 */
public class NavMenuItem implements NavDrawerItem {

	public static final int ITEM_TYPE = 1;
	private int id;
	private String label;
	private int icon;
	/**
	 * When true, a tap makes this row's label the activity title.
	 */
	private boolean updateActionBarTitle;

	private NavMenuItem() {
	}

	public static NavMenuItem create(int id, String label, int icon, boolean updateActionBarTitle, Context context) {
		NavMenuItem item = new NavMenuItem();
		item.id = id;
		item.label = label;
		item.icon = icon;
		item.updateActionBarTitle = updateActionBarTitle;
		return item;
	}

	public int getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public int getIcon() {
		return icon;
	}

	public int getType() {
		return ITEM_TYPE;
	}

	public boolean isEnabled() {
		return true;
	}

	public boolean updateActionBarTitle() {
		return updateActionBarTitle;
	}
}
