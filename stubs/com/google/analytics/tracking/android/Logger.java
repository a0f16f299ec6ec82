/*
 * Stand-in for Google Analytics v3: the real service can't be had here; it sends nothing.
 */
package com.google.analytics.tracking.android;

public interface Logger {
	enum LogLevel { VERBOSE, INFO, WARNING, ERROR }

	void setLogLevel(LogLevel level);
}
