/*
 * Shows a grid of drawable resource ids and, when the tap flag is on, hands a tapped icon to
 * IntentUtil.endWithIcon. The list comes from the constructor and survives recreation through the
 * instance state, which onCreate reads back. onActivityCreated builds an AdapterIcons with this
 * fragment as its listener. getView builds or reuses each cell through a ViewHolder kept in the
 * view's tag.
 */
package braroza.kitkat.launcher.experience.fragment.icons.fragment;

import android.os.Bundle;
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
import braroza.kitkat.launcher.experience.icons.core.GridFragmentIcons;
import braroza.kitkat.launcher.experience.icons.core.IntentUtil;

import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.ArrayList;

public class Icons_base extends GridFragmentIcons implements AdapterIcons.AdapterListener {
	
	public AdapterIcons mAdapter;
	final String TAG = "Icons_base";
	/**
	 * Drawable resource ids in display order; null if the no-argument constructor was used and
	 * there is no saved state.
	 */
	private ArrayList<Integer> mThumbs;
	/**
	 * Copy of ClickBoolean taken in onActivityCreated; getView unboxes it, so it must be set
	 * before any cell is built.
	 */
	private Boolean click;
	private final String KEY_LIST_DATA = "icons_cache";

    /**
     * For the system, which makes the fragment anew when it restores it; the list then comes back
     * from the saved state in onCreate.
     */
    public Icons_base() {
    }

    public Icons_base(ArrayList<Integer> icons) {
		mThumbs = icons;
        
    }
	@Override
	public void onStart() {
		super.onStart();
		// Reports a screen view named by TAG on every start, not only the first.
		ThemeApp.getGaTracker().send(MapBuilder.createAppView().set(Fields.SCREEN_NAME, TAG).build());
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			mThumbs = (ArrayList<Integer>) savedInstanceState.getSerializable(KEY_LIST_DATA);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// mThumbs is written even when null, and onCreate then restores null.
		outState.putSerializable(KEY_LIST_DATA, mThumbs);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		Log.i(TAG, "onActivityCreated");
		super.onActivityCreated(savedInstanceState);
		// Read once, so a later change to ClickBoolean does not affect this fragment until its
		// activity is created again.
		click = ClickBoolean.getValue();
		this.mAdapter = new AdapterIcons(this, getActivity().getBaseContext(), mThumbs);
		getGridView().setNumColumns(getResources().getInteger(R.integer.column_count_icon));
		setGridAdapter(this.mAdapter);
		// Grid item clicks are turned off; taps reach the overlay listener set in getView instead.
		getGridView().setOnItemClickListener(null);
		final ProgressBar progress = (ProgressBar) getView().findViewById(R.id.pending);
		progress.setVisibility(View.GONE);
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_icons_grid, null, false);
			holder = new ViewHolder();
			holder.imageView = ((ImageView) convertView.findViewById(R.id.wp_thumb));
			holder.progress = ((ProgressBar) convertView.findViewById(R.id.progress));
			holder.mOverlay = convertView.findViewById(R.id.overlay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Integer icon = mThumbs.get(position);
		holder.progress.setVisibility(View.GONE);
		
		holder.imageView.setImageResource(icon);
		// When true, the listener is replaced on every bind, so a reused cell returns the icon it
		// now shows rather than an earlier one.
		if (click) {
			holder.mOverlay.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Log.v("", "" + String.valueOf(icon));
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
