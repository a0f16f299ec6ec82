package braroza.kitkat.launcher.experience.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Puts a font from the assets in place of one of Typeface's static fields (DEFAULT, SERIF, ...),
 * so that views that use that field draw with it.
 */
public class FontsOverride {

	private static final String TAG = "FontsOverride";

	public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
		// Created first, so a missing asset throws before any field is touched.
		final Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);
		try {
			final Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
			// Needed to write the field; passing null to set addresses it as a static field.
			staticField.setAccessible(true);
			// Only code that reads the field after this gets the new font.
			staticField.set(null, regular);
		} catch (NoSuchFieldException e) {
			Log.e(TAG, "no Typeface field " + staticTypefaceFieldName, e);
		} catch (IllegalAccessException e) {
			Log.e(TAG, "Typeface field " + staticTypefaceFieldName + " can't be set", e);
		}
	}
}
