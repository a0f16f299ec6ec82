/*
 * Stand-in for Crashlytics: the real service can't be had here; it sends nothing and only logs locally.
 */
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

public class Crashlytics {
	private static final String TAG = "Crashlytics";

	public static void start(Context context) {
		Log.i(TAG, "start");
	}

	public static void logException(Throwable throwable) {
		Log.w(TAG, "logException", throwable);
	}
}
