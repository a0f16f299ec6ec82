package braroza.kitkat.launcher.experience.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;

import braroza.kitkat.launcher.experience.icons.core.IconLoad;

import java.util.ArrayList;

/**
 * Static holder for the apps the icon request screen lists, built from IconLoad's activity names.
 */
public class IconRequestList {

	private static final String TAG = "IconRequestList";
	/**
	 * Null until setIconRequestList has run; getIconRequestList returns it as is.
	 */
	private static ArrayList<AppItem> iconRequestList;

	/** One installed app: its label, its "package/activity" name and its icon. */
	public static class AppItem {
		public final String label;
		public final String component;
		public final Drawable icon;

		public AppItem(String label, String component, Drawable icon) {
			this.label = label;
			this.component = component;
			this.icon = icon;
		}
	}

	public static void setIconRequestList(Context context) {
		Log.i(TAG, "setIconRequestList");
		PackageManager pm = context.getPackageManager();
		ArrayList<AppItem> apps = new ArrayList<AppItem>();
		// Reads the names CurrentActivities stored, so that has to run first.
		for (String component : IconLoad.getCurrentActivities()) {
			try {
				// unflattenFromString needs the "package/activity" form; a name without "/" gives
				// null.
				ActivityInfo info = pm.getActivityInfo(ComponentName.unflattenFromString(component), 0);
				// Label and icon are loaded here, on the calling thread, for every app.
				apps.add(new AppItem(info.loadLabel(pm).toString(), component, info.loadIcon(pm)));
			} catch (PackageManager.NameNotFoundException e) {
				// The app went away since the activities were gathered.
				Log.i(TAG, "not found " + component);
			}
		}
		// Replaced whole at the end, so readers keep the old list until this one is complete.
		iconRequestList = apps;
	}

	public static ArrayList<AppItem> getIconRequestList() {
		Log.i(TAG, "getIconRequestList");
		return iconRequestList;
	}
}
