/*
 * Stand-in for Google Analytics v3: the real service can't be had here; it sends nothing.
 */
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {
	private static final String TAG = "GoogleAnalytics";
	private static GoogleAnalytics instance;
	private final Logger logger = new Logger() {
		@Override
		public void setLogLevel(LogLevel level) {
			Log.i(TAG, "setLogLevel " + level);
		}
	};

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public Tracker getTracker(String trackingId) {
		Log.i(TAG, "getTracker " + trackingId);
		return new Tracker();
	}

	public Logger getLogger() {
		return logger;
	}

	public void setDryRun(boolean dryRun) {
		Log.i(TAG, "setDryRun " + dryRun);
	}

	/**
	 * Only logs the flag, for StartTest to read; the real library stops sending hits once the app
	 * opts out.
	 */
	public void setAppOptOut(boolean optOut) {
		Log.i(TAG, "setAppOptOut " + optOut);
	}
}
