package braroza.kitkat.launcher.experience.fragment.drawer;

/**
 * One row of a navigation drawer: a header or a menu item.
 */
public interface NavDrawerItem {
	/**
	 * getId is the value onNavItemSelected receives; getType gives 0 for a header and 1 for an
	 * item.
	 */
	public int getId();
	public String getLabel();
	public int getType();
	public boolean isEnabled();
	public boolean updateActionBarTitle();
}
