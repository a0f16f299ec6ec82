/*
 * Keeps a single static flag shared across the whole process: getValue reads it, and setValue
 * replaces it and logs the change.
 */
package braroza.kitkat.launcher.experience.util.booleans;

import android.util.Log;

public class LicenseBoolean {

	public static boolean boolValue = false;
	static final String TAG = "LicenseBoolean";
	
	public static boolean getValue() {

		return boolValue;
	}

	public static void setValue(boolean value) {
		Log.i(TAG, "setValue");
		boolValue = value;
		Log.v("", "" + boolValue);

	}

}
