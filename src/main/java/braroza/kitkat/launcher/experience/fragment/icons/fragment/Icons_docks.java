/*
 * Lists the dock icons in a ListFragment and, when the tap flag is on, lets a tap on an icon's
 * image hand its resource id to IntentUtil.endWithIcon. onActivityCreated takes the list that
 * AsyncTaskIcons loaded through IconLoad.getDocks, falls back to the saved instance state, and
 * binds it through an AdapterIcons with this fragment as its listener. getView builds or reuses
 * each row through a ViewHolder kept in the view's tag.
 */
package braroza.kitkat.launcher.experience.fragment.icons.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import braroza.kitkat.launcher.experience.R;
import braroza.kitkat.launcher.experience.ThemeApp;
import braroza.kitkat.launcher.experience.fragment.icons.ClickBoolean;
import braroza.kitkat.launcher.experience.fragment.icons.fragment.adapter.AdapterIcons;
import braroza.kitkat.launcher.experience.icons.core.IconLoad;
import braroza.kitkat.launcher.experience.icons.core.IntentUtil;

import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.ArrayList;

public class Icons_docks extends ListFragment implements AdapterIcons.AdapterListener {
	public AdapterIcons mAdapter;

	private ArrayList<Integer> mThumbs;
	private final String KEY_LIST_DATA_DOCKS = "docks_cache";
	private final String KEY_LIST_POSITION_DOCKS = "docks_position";
	final String TAG = "Icons_docks";
	private int mPosition = -1;
	/**
	 * Copy of ClickBoolean taken in onActivityCreated; getView unboxes it, so it must be set
	 * first.
	 */
	private Boolean click;

	public void onStart() {
		super.onStart();
		ThemeApp.getGaTracker().send(MapBuilder.createAppView().set(Fields.SCREEN_NAME, TAG).build());
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// ListFragment expects this layout to hold a ListView with the id android.R.id.list.
		View view = inflater.inflate(R.layout.activity_docks_list_base, null);
		return view;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		Log.i(TAG, "onActivityCreated");
		super.onCreate(savedInstanceState);
		click = ClickBoolean.getValue();
		Log.i(TAG, "savedInstanceState null");
		// Returns null if the background load has not finished setting the docks, as when the
		// system restores this page in a new process; the list saved before is taken then.
		mThumbs = IconLoad.getDocks();
		if (mThumbs == null && savedInstanceState != null) {
			mThumbs = (ArrayList<Integer>) savedInstanceState.getSerializable(KEY_LIST_DATA_DOCKS);
		}
		// mThumbs can still be null here when neither IconLoad nor the saved state held a list.
		mAdapter = new AdapterIcons(this, getActivity().getBaseContext(), mThumbs);
		setListAdapter(mAdapter);
		// Row clicks are turned off; taps reach the image listener set in getView instead.
		getListView().setOnItemClickListener(null);
	}

	public void onSaveInstanceState(Bundle outState) {
		Log.i(TAG, "onSaveInstanceState");
		// Nothing is saved before the dock list is loaded. The saved list is read back only while
		// IconLoad has none; the position is never read back.
		if (mThumbs != null) {
			outState.putSerializable(KEY_LIST_DATA_DOCKS, mThumbs);
			outState.putInt(KEY_LIST_POSITION_DOCKS, mPosition);
		}
		super.onSaveInstanceState(outState);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i(TAG, "getView");
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_docks_list, null, false);
			holder = new ViewHolder();
			holder.imageView = ((ImageView) convertView.findViewById(R.id.wp_thumb));
			holder.progress = ((ProgressBar) convertView.findViewById(R.id.progress));
			holder.mOverlay = convertView.findViewById(R.id.overlay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// position must lie within mThumbs, or get throws IndexOutOfBoundsException.
		final Integer icon = mThumbs.get(position);
		holder.progress.setVisibility(View.GONE);
		holder.imageView.setImageResource(icon);
		
		// Unlike Icons_base, the listener goes on the image rather than the overlay; it is
		// replaced on each bind, so a reused row returns its current icon.
		if (click) {
		holder.imageView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				IntentUtil.endWithIcon(getActivity(), icon);
			}
		});
		}
		return convertView;
	}

	private static class ViewHolder {
		ImageView imageView;
		ProgressBar progress;
		View mOverlay;
	}
}
