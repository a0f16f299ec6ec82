/*
 * Stand-in for Google Analytics v3: the real service can't be had here; it sends nothing.
 */
package com.google.analytics.tracking.android;

public class Fields {
	public static final String SCREEN_NAME = "&cd";
}
