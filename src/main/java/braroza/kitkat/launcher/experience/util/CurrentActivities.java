/*
 * Asks the package manager for each activity that answers ACTION_MAIN with CATEGORY_LAUNCHER,
 * turns each into a "package/activity" string and hands the whole list to IconLoad in one call.
 */
package braroza.kitkat.launcher.experience.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;

import braroza.kitkat.launcher.experience.icons.core.IconLoad;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the activities that show in a launcher's app drawer, as "package/activity" names.
 */
public class CurrentActivities {

	private static final String TAG = "CurrentActivities";

	public static void setCurrentActivities(Context context) {
		Log.i(TAG, "setCurrentActivities");
		Intent mainIntent = new Intent(Intent.ACTION_MAIN);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(mainIntent, 0);
		ArrayList<String> activities = new ArrayList<String>();
		for (ResolveInfo info : infos) {
			// The activity name is the full class name, so the string reads back through
			// ComponentName.unflattenFromString, as IconRequestList does.
			activities.add(info.activityInfo.packageName + "/" + info.activityInfo.name);
		}
		IconLoad.setCurrentActivities(activities);
	}
}
