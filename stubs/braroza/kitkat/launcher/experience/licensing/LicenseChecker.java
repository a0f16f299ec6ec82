/*
 * Stand-in for the licence library: its licence server can't be had here, so the check always refuses.
 * No key is made and nothing can make it allow.
 */
package braroza.kitkat.launcher.experience.licensing;

import android.content.Context;
import android.util.Log;

public class LicenseChecker {
	private static final String TAG = "LicenseChecker";

	public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
	}

	// No server answers, so every check is refused on the calling thread.
	public void checkAccess(LicenseCheckerCallback callback) {
		Log.i(TAG, "checkAccess: no licence server, not licensed");
		callback.dontAllow(Policy.NOT_LICENSED);
	}

	public void onDestroy() {
		Log.i(TAG, "onDestroy");
	}
}
