package braroza.kitkat.launcher.experience.icons.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import braroza.kitkat.launcher.experience.R;

/**
 * Base fragment for an icon page: a GridView over the page, with the pending spinner above it.
 * Subclasses set the adapter once the view exists.
 */
public class GridFragmentIcons extends Fragment {

	private final String TAG = "GridFragmentIcons";
	private GridView mGridView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i(TAG, "onCreateView");
		View view = inflater.inflate(R.layout.fragment_icons_grid_base, container, false);
		// The layout must hold a GridView with id icons_grid; subclasses reach it through
		// getGridView and setGridAdapter.
		mGridView = (GridView) view.findViewById(R.id.icons_grid);
		return view;
	}

	/**
	 * Null until onCreateView has run.
	 */
	public GridView getGridView() {
		return mGridView;
	}

	/**
	 * Call only after onCreateView has run; before that mGridView is null and this throws.
	 */
	public void setGridAdapter(ListAdapter adapter) {
		Log.i(TAG, "setGridAdapter");
		mGridView.setAdapter(adapter);
	}
}
