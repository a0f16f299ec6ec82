/*
 * Holds four independent static flags shared across the process, each with its own getter and
 * setter. Every setter logs the same info message, stores the value and then logs the new value at
 * verbose level with an empty tag. The verbose line shows only the value, so the log alone does
 * not show which flag changed.
 */
package braroza.kitkat.launcher.experience.util.booleans;

import android.util.Log;

public class WallpaperBoolean {

	/**
	 * These starting states apply when the class loads, and each flag keeps its last value for the
	 * life of the process.
	 */
	public static boolean wallpaperAction = false;
	public static boolean wallBackPressed = false;
	public static boolean wallpaperReady = false;
	/**
	 * Unlike the other three flags, this one starts true until a caller clears it.
	 */
	public static boolean wallpaperLoad = true;
	static final String TAG = "WallpaperBoolean";
	
	public static boolean getWallpaperAction() {

		return wallpaperAction;
	}

	public static void setWallpaperAction(boolean value) {
		Log.i(TAG, "setValue");
		wallpaperAction = value;
		Log.v("", "" + wallpaperAction);

	}
	
	
	public static boolean getWallBackPressed() {

		return wallBackPressed;
	}

	public static void setWallBackPressed(boolean value) {
		Log.i(TAG, "setValue");
		wallBackPressed = value;
		Log.v("", "" + wallBackPressed);

	}

	
	public static boolean getWallpaperReady() {

		return wallpaperReady;
	}

	public static void setWallpaperReady(boolean value) {
		Log.i(TAG, "setValue");
		wallpaperReady = value;
		Log.v("", "" + wallpaperReady);

	}


	public static boolean getWallpaperLoad() {

		return wallpaperLoad;
	}

	public static void setWallpaperLoad(boolean value) {
		Log.i(TAG, "setValue");
		wallpaperLoad = value;
		Log.v("", "" + wallpaperLoad);

	}
}
