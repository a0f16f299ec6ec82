package braroza.kitkat.launcher.experience.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import braroza.kitkat.launcher.experience.R;

/**
 * The app's own theme: the position chosen in the app theme dialog is stored in the "app_theme"
 * preferences under "position", and THEMES holds the style for each position.
 */
public class ApplyTheme {

	private static final String TAG = "ApplyTheme";
	/**
	 * The index is the stored position: 0 Light, 1 Dark, 2 LightDark. A stored value outside 0..2
	 * makes applyThemeMain throw.
	 */
	private static final int[] THEMES = { R.style.AppTheme_Light, R.style.AppTheme_Dark, R.style.AppTheme_LightDark };

	public static void applyThemeMain(Activity activity) {
		Log.i(TAG, "applyThemeMain");
		// Call before setContentView; a theme set later does not reach views already inflated.
		activity.setTheme(THEMES[getPosition(activity)]);
	}

	public static void setSharedPref(Context context, int position) {
		Log.i(TAG, "setSharedPref");
		// commit writes synchronously, so an activity restarted right after reads the new
		// position.
		context.getSharedPreferences("app_theme", Context.MODE_PRIVATE).edit().putInt("position", position).commit();
	}

	private static int getPosition(Context context) {
		// With nothing stored, the light theme (0) is used.
		return context.getSharedPreferences("app_theme", Context.MODE_PRIVATE).getInt("position", 0);
	}

	/**
	 * The drawer icons are the same for every theme.
	 */
	public static int getDrawer_home() {
		return R.drawable.app_drawer_home;
	}

	public static int getDrawer_apply() {
		return R.drawable.app_drawer_apply;
	}

	public static int getDrawer_wallpaper() {
		return R.drawable.app_drawer_wallpaper;
	}

	public static int getDrawer_icons() {
		return R.drawable.app_drawer_icons;
	}

	public static int getDrawer_request() {
		return R.drawable.app_drawer_request;
	}

	public static int getDrawer_help() {
		return R.drawable.app_drawer_help;
	}

	public static int getDrawer_contact() {
		return R.drawable.app_drawer_contact;
	}

	public static int getDrawer_about() {
		return R.drawable.app_drawer_about;
	}

	public static int getDrawer_settings() {
		return R.drawable.app_drawer_settings;
	}

	public static int getDrawer_rate() {
		return R.drawable.app_drawer_rate;
	}

	public static int getDrawer_more() {
		return R.drawable.app_drawer_more;
	}

	public static int getDrawer_comments() {
		return R.drawable.app_drawer_comments;
	}

	/**
	 * Adds the wallpaper view's actions; WallpaperFullFrag matches them by these titles.
	 */
	public static void getThemeWallpaperOptions(Activity activity, Menu menu) {
		// The order here is the order the actions take in the action bar.
		menu.add("Save").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		menu.add("Apply").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		menu.add("Exit").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
	}

	/**
	 * Text on the light action bar (position 0) is dark; the other themes have a dark action bar.
	 */
	public static int getIconEditTextColor(Activity activity) {
		return getPosition(activity) == 0 ? Color.DKGRAY : Color.WHITE;
	}

	/**
	 * The same drawable for every theme; the activity is not used.
	 */
	public static int getIconCloseButton(Activity activity) {
		return R.drawable.app_ic_search_close;
	}

	public static int getIconSearchIcon(Activity activity) {
		return R.drawable.app_ic_search;
	}
}
