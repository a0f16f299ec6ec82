package braroza.kitkat.launcher.experience.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import braroza.kitkat.launcher.experience.MainActivity;
import braroza.kitkat.launcher.experience.R;
import braroza.kitkat.launcher.experience.ThemeApp;
import braroza.kitkat.launcher.experience.licensing.AESObfuscator;
import braroza.kitkat.launcher.experience.licensing.LicenseChecker;
import braroza.kitkat.launcher.experience.licensing.LicenseCheckerCallback;
import braroza.kitkat.launcher.experience.licensing.ServerManagedPolicy;
import braroza.kitkat.launcher.experience.util.ThemeUtil;

import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;

public class LicenseFrag extends Fragment {
		
	public final String TAG = "LicenseFrag";
    public Boolean licensed;
    
	public void onStart() {
		super.onStart();
		ThemeApp.getGaTracker().send(MapBuilder.createAppView().set(Fields.SCREEN_NAME, TAG).build());
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_license, container, false);
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		checkLicense();
	}
	
	/**
	 * Set in checkLicense and released in onDestroy.
	 */
	private LicenseChecker mChecker;


private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";

// placeholder salt
private static final byte[] SALT = new byte[] { 0, 0, 0, 0,
 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
 0
};

private void checkLicense() {
	Log.i(TAG, "checkLicense");
	
	String deviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
	LicenseCheckerCallback mLicenseCheckerCallback;
	mLicenseCheckerCallback = new MyLicenseCheckerCallback();
	mChecker = new LicenseChecker(
		getActivity(), new ServerManagedPolicy(getActivity(),
		new AESObfuscator(SALT, getActivity().getPackageName(), deviceId)),
		BASE64_PUBLIC_KEY);
	mChecker.checkAccess(mLicenseCheckerCallback);
}

private class MyLicenseCheckerCallback implements LicenseCheckerCallback {
	
	@Override
	public void allow(int policyReason) {
		Log.i(TAG, "allow");
		// When the activity is finishing, the callback returns early and does no preference or UI
		// work.
		if (getActivity().isFinishing()) {
			return;
		}
		
		// Mode 0 opens the "PREFERENCE" file privately, and commit writes the license_check flag
		// synchronously before the toast is shown.
		getActivity().getSharedPreferences("PREFERENCE", 0).edit().putBoolean("license_check", true).commit();
		Toast.makeText(getActivity(), "App has been Licensed. Thank you for purchasing", Toast.LENGTH_SHORT).show();
		Handler mHandler = new Handler();
		// The theme change waits 1500 ms, so the thank-you toast appears before the screen
		// changes.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				ThemeUtil.changeToTheme(getActivity(), 1);
			}
		}, 1500);
	}
	
	@Override
	public void dontAllow(int policyReason) {
		Log.i(TAG, "dontAllow");
		Log.i(TAG, Integer.toString(policyReason));
		if (getActivity().isFinishing()) {
			return;
		}
		
		// 291 is the retry policy response
		displayDialog(policyReason == 291);
		
	}
	
	@Override
	public void applicationError(int errorCode) {
		Log.i(TAG, "applicationError");
		Log.i(TAG, Integer.toString(errorCode));
		if (getActivity().isFinishing()) {
		return;
		}
		// The same code check decides whether the retry dialog or the plain dialog is shown.
		displayDialog(errorCode == 291);
		}
		
	}
		
	private void displayDialog(final boolean showRetry) {
		// Posting to MainActivity's handler runs showDialog on that handler's thread instead of
		// the callback's thread. Dialog id 1 is requested when a retry is offered and id 0
		// otherwise.
		MainActivity.getHandler().post(new Runnable() {
			public void run() {
				getActivity().showDialog(showRetry ? 1 : 0);
			}
		});
	}
		
	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy");
		super.onDestroy();
		// The checker is released after the fragment's own teardown.
		mChecker.onDestroy();
	}
}
