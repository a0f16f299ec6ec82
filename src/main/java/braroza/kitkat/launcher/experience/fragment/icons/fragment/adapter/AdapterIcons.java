package braroza.kitkat.launcher.experience.fragment.icons.fragment.adapter;

import android.content.Context;

import braroza.kitkat.launcher.experience.wallpaper.core.Adapter;

import java.util.ArrayList;

/**
 * Adapter over a list of drawable ids; each cell's view is built by the listener (the fragment
 * that shows the list), as the wallpaper grid's Adapter does.
 */
public class AdapterIcons extends Adapter {

	/**
	 * Builds the view for one cell, as BaseAdapter.getView would.
	 */
	public interface AdapterListener extends Adapter.OnGetViewListener {
	}

	/**
	 * The thumbs list is held as given, not copied, so getCount and getItem follow any later
	 * change to it.
	 */
	public AdapterIcons(AdapterListener listener, Context context, ArrayList<Integer> thumbs) {
		super(listener, context, thumbs);
	}
}
