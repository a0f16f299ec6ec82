/*
 * Fragment that inflates fragment_home without attaching it to the container, which the fragment
 * manager does itself. On every start it reports a screen view named by TAG to the analytics
 * tracker.
 */
package braroza.kitkat.launcher.experience.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import braroza.kitkat.launcher.experience.R;
import braroza.kitkat.launcher.experience.ThemeApp;

import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;

/**
 * The home screen: the theme's icon, name and a welcome line.
 */
public class HomeFrag extends Fragment {

	final String TAG = "HomeFrag";

	@Override
	public void onStart() {
		super.onStart();
		// Sent in onStart, so the view is counted again each time the screen comes back to the
		// front.
		ThemeApp.getGaTracker().send(MapBuilder.createAppView().set(Fields.SCREEN_NAME, TAG).build());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_home, container, false);
	}
}
