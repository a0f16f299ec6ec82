/*
 * Stand-in for Google Analytics v3: the real service can't be had here; it sends nothing.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.Map;

public class Tracker {
	private static final String TAG = "Tracker";

	Tracker() {
	}

	// The hit is only written to the log.
	public void send(Map<String, String> params) {
		Log.i(TAG, "send " + params);
	}
}
