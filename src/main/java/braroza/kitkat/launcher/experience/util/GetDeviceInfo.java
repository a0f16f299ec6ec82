/*
 * Names the screen size class and the density bucket of the activity's display as short strings.
 */
package braroza.kitkat.launcher.experience.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Names the screen's size class and density bucket.
 */
public class GetDeviceInfo {

	public static String getSizeName(Activity activity) {
		// The mask keeps only the size bits of screenLayout; an undefined size, like normal, falls
		// to the default.
		switch (activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			return "small";
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			return "large";
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			return "xlarge";
		default:
			return "normal";
		}
	}

	public static String getDensityName(Activity activity) {
		int dpi = activity.getResources().getDisplayMetrics().densityDpi;
		// Each bucket takes every dpi up to and including its constant: 200 dpi is above 160, not
		// above 240, so it gives "hdpi", and anything above the xxhigh constant gives "xxxhdpi".
		if (dpi <= DisplayMetrics.DENSITY_LOW) return "ldpi";
		if (dpi <= DisplayMetrics.DENSITY_MEDIUM) return "mdpi";
		if (dpi <= DisplayMetrics.DENSITY_HIGH) return "hdpi";
		if (dpi <= DisplayMetrics.DENSITY_XHIGH) return "xhdpi";
		if (dpi <= DisplayMetrics.DENSITY_XXHIGH) return "xxhdpi";
		return "xxxhdpi";
	}
}
