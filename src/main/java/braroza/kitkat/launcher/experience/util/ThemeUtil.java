package braroza.kitkat.launcher.experience.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Starts an activity anew, so that it goes through onCreate again with its theme and stored
 * state (after a granted licence MainActivity then opens on its licensed path).
 */
public class ThemeUtil {

	private static final String TAG = "ThemeUtil";

	/**
	 * theme is only logged; the new instance takes its theme from what is stored.
	 */
	public static void changeToTheme(Activity activity, int theme) {
		Log.i(TAG, "changeToTheme " + theme);
		// Finish, then start: the new instance is a separate one, not a recreation.
		activity.finish();
		activity.startActivity(new Intent(activity, activity.getClass()));
	}
}
