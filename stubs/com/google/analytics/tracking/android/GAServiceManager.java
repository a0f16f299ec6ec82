/*
 * Stand-in for Google Analytics v3: the real service can't be had here; it sends nothing.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class GAServiceManager {
	private static final String TAG = "GAServiceManager";
	private static final GAServiceManager instance = new GAServiceManager();

	public static GAServiceManager getInstance() {
		return instance;
	}

	public void setLocalDispatchPeriod(int seconds) {
		Log.i(TAG, "setLocalDispatchPeriod " + seconds);
	}
}
