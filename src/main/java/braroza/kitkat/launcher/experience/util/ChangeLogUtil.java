package braroza.kitkat.launcher.experience.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import braroza.kitkat.launcher.experience.BuildConfig;
import braroza.kitkat.launcher.experience.R;

/**
 * Tells whether this build's changelog has been shown yet, and gives its text.
 */
public class ChangeLogUtil {

	private static final String TAG = "ChangeLogUtil";
	private static final String KEY_BUILD = "changelog_build";

	/**
	 * Returns 0 when this build's changelog has not been shown yet and records that it now has;
	 * returns 1 when it has been shown before.
	 */
	public static int checkBuild(Activity activity, SharedPreferences sharedPrefs) {
		Log.i(TAG, "checkBuild");
		// A fresh install has nothing stored, reads 0, and so counts as not shown.
		if (sharedPrefs.getInt(KEY_BUILD, 0) == BuildConfig.VERSION_CODE) {
			return 1;
		}
		// Recorded at the check itself, so a second call in the same build returns 1.
		sharedPrefs.edit().putInt(KEY_BUILD, BuildConfig.VERSION_CODE).commit();
		return 0;
	}

	public static String getBuild(Activity activity) {
		return activity.getString(R.string.changelog);
	}
}
