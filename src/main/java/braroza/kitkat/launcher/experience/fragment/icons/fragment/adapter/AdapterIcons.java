package braroza.kitkat.launcher.experience.fragment.icons.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Adapter over a list of drawable ids; each cell's view is built by the listener (the fragment
 * that shows the list).
 */
public class AdapterIcons extends BaseAdapter {

	/**
	 * Builds the view for one cell, as BaseAdapter.getView would.
	 */
	public interface AdapterListener {
		View getView(int position, View convertView, ViewGroup parent);
	}

	private final String TAG = "AdapterIcons";
	private AdapterListener mListener;
	private Context mContext;
	private ArrayList<Integer> mThumbs;

	public AdapterIcons(AdapterListener listener, Context context, ArrayList<Integer> thumbs) {
		mListener = listener;
		mContext = context;
		mThumbs = thumbs;
	}

	@Override
	public int getCount() {
		return mThumbs.size();
	}

	@Override
	public Object getItem(int position) {
		return mThumbs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return mListener.getView(position, convertView, parent);
	}
}
