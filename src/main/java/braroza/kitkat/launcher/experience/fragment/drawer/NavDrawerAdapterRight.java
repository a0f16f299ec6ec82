package braroza.kitkat.launcher.experience.fragment.drawer;

import android.content.Context;

/**
 * Rows of the right drawer; the same rows as the left one in the right drawer's layout.
 */
public class NavDrawerAdapterRight extends NavDrawerAdapter {

	/**
	 * Adds nothing to the left drawer's adapter; only the type differs.
	 */
	public NavDrawerAdapterRight(Context context, int layout, NavDrawerItem[] objects) {
		super(context, layout, objects);
	}
}
