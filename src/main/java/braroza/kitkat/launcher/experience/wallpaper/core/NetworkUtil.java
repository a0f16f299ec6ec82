package braroza.kitkat.launcher.experience.wallpaper.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Tells whether the device has a connected network, so the wallpaper screens can show the
 * no-connection alert instead of waiting for a manifest that cannot arrive.
 */
public class NetworkUtil {

    static final String TAG = "NetworkUtil";

    public static boolean getNetworkState(Context context) {
        Log.i(TAG, "getNetworkState");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, and a network that is still connecting counts as not
        // connected.
        return info != null && info.isConnected();
    }
}
