package braroza.kitkat.launcher.experience.icons.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

/**
 * Ends an icon pick: the chosen icon goes back to the app that asked for it.
 */
public class IntentUtil {

	private static final String TAG = "IntentUtil";

	/**
	 * Sets RESULT_OK with the icon as a bitmap ("icon") and as a shortcut icon resource, then
	 * finishes the activity.
	 */
	public static void endWithIcon(Activity activity, int drawableId) {
		Log.i(TAG, "endWithIcon");
		Intent intent = new Intent();
		// decodeResource yields null for a drawable that is not a bitmap, such as XML; the "icon"
		// extra is then null.
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), drawableId);
		intent.putExtra("icon", bitmap);
		// The resource form lets the caller load the icon from this package at its own density.
		Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(activity, drawableId);
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
