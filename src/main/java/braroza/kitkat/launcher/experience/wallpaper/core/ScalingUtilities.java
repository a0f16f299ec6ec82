package braroza.kitkat.launcher.experience.wallpaper.core;

import android.graphics.Bitmap;
import android.util.Log;

/**
 * Bitmap scaling for the wallpaper screens.
 */
public class ScalingUtilities {

    static final String TAG = "ScalingUtilities";

    /**
     * Returns a scaled copy of the bitmap. Note the order: height first, then width.
     */
    public static Bitmap performResize(Bitmap bitmap, int height, int width) {
        Log.i(TAG, "performResize");
        // createScaledBitmap takes width before height, hence the swap; filtering smooths the
        // result.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
