/*
 * Grid adapter whose items are the drawable resource ids in the given list, one ImageView cell per
 * id. getItem returns the boxed id, getItemId returns the position, and cells are reused when the
 * grid hands one back.
 */
package braroza.kitkat.launcher.experience.dialog.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Grid adapter for the changelog dialog: one ImageView per drawable id.
 */
public class IconsAdapterNew extends BaseAdapter {

	private final String TAG = "IconsAdapterNew";
	private Activity mContext;
	/**
	 * The caller's list itself is kept, so its size at each call decides getCount.
	 */
	private ArrayList<Integer> mThumbs;

	public IconsAdapterNew(Activity context, ArrayList<Integer> thumbs) {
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
		ImageView imageView;
		// Every cell is a bare ImageView, so a recycled view is cast and reused and only its image
		// changes.
		if (convertView == null) {
			imageView = new ImageView(mContext);
			// Full column width with wrapped height and adjusted bounds lets each image keep its
			// aspect ratio inside the cell.
			imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setAdjustViewBounds(true);
		} else {
			imageView = (ImageView) convertView;
		}
		imageView.setImageResource(mThumbs.get(position));
		return imageView;
	}
}
