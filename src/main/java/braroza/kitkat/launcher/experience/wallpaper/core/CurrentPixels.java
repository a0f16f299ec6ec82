/*
 * Stores a height and a width in static fields shared across the process. Both read zero until
 * set, and each setter logs an info message before it stores the value.
 */
package braroza.kitkat.launcher.experience.wallpaper.core;

import android.util.Log;

public class CurrentPixels {


	public static int height = 0;
	public static int width = 0;
	
	static final String TAG = "CurrentPixels";
	
	public static int getHeight() {
		return height;
	}

	public static void setHeight(int value) {
		Log.i(TAG, "setValue");
		height = value;
		
	}
	
	public static int getWidth() {
		return width;
	}

	public static void setWidth(int value) {
		Log.i(TAG, "setValue");
		width = value;
		
	}

}
