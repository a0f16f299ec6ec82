/*
 * Holds the values that AbstractNavDrawerActivity reads once in its onCreate; every setter only
 * stores its value, and nothing is checked. The int fields are resource ids. Unset ids stay 0, and
 * unset arrays and adapters stay null.
 */
package braroza.kitkat.launcher.experience.fragment.drawer;

import android.widget.BaseAdapter;

/**
 * What AbstractNavDrawerActivity builds its two drawers from: the layout and view ids, the rows
 * and their adapters, the shadow and the toggle's descriptions.
 */
public class NavDrawerActivityConfiguration {

	/**
	 * Layout given to setContentView; it must contain the drawer layout and both lists.
	 */
	private int mainLayout;
	private int drawerLayoutId;
	/**
	 * The left and right ids are looked up as ListViews in that layout.
	 */
	private int leftDrawerId;
	private int rightDrawerId;
	/**
	 * Drawable id for the shadow on the start edge.
	 */
	private int drawerShadow;
	/**
	 * String ids that the drawer toggle uses when a drawer opens and closes.
	 */
	private int drawerOpenDesc;
	private int drawerCloseDesc;
	/**
	 * Read by the click listeners: entry i must be the item shown at row i of the matching
	 * adapter.
	 */
	private NavDrawerItem[] navItems;
	private NavDrawerItem[] navItemsRight;
	private BaseAdapter baseAdapter;
	private BaseAdapter baseAdapterRight;

	public int getMainLayout() {
		return mainLayout;
	}

	public void setMainLayout(int mainLayout) {
		this.mainLayout = mainLayout;
	}

	public int getDrawerLayoutId() {
		return drawerLayoutId;
	}

	public void setDrawerLayoutId(int drawerLayoutId) {
		this.drawerLayoutId = drawerLayoutId;
	}

	public int getLeftDrawerId() {
		return leftDrawerId;
	}

	public void setLeftDrawerId(int leftDrawerId) {
		this.leftDrawerId = leftDrawerId;
	}

	public int getRightDrawerId() {
		return rightDrawerId;
	}

	public void setRightDrawerId(int rightDrawerId) {
		this.rightDrawerId = rightDrawerId;
	}

	public int getDrawerShadow() {
		return drawerShadow;
	}

	public void setDrawerShadow(int drawerShadow) {
		this.drawerShadow = drawerShadow;
	}

	public int getDrawerOpenDesc() {
		return drawerOpenDesc;
	}

	public void setDrawerOpenDesc(int drawerOpenDesc) {
		this.drawerOpenDesc = drawerOpenDesc;
	}

	public int getDrawerCloseDesc() {
		return drawerCloseDesc;
	}

	public void setDrawerCloseDesc(int drawerCloseDesc) {
		this.drawerCloseDesc = drawerCloseDesc;
	}

	public NavDrawerItem[] getNavItems() {
		return navItems;
	}

	public void setNavItems(NavDrawerItem[] navItems) {
		this.navItems = navItems;
	}

	public NavDrawerItem[] getNavItemsRight() {
		return navItemsRight;
	}

	public void setNavItemsRight(NavDrawerItem[] navItemsRight) {
		this.navItemsRight = navItemsRight;
	}

	public BaseAdapter getBaseAdapter() {
		return baseAdapter;
	}

	public void setBaseAdapter(BaseAdapter baseAdapter) {
		this.baseAdapter = baseAdapter;
	}

	public BaseAdapter getBaseAdapterRight() {
		return baseAdapterRight;
	}

	public void setBaseAdapterRight(BaseAdapter baseAdapterRight) {
		this.baseAdapterRight = baseAdapterRight;
	}
}
