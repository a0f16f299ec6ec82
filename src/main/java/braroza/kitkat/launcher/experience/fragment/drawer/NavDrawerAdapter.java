/*
 * ArrayAdapter over drawer items that inflates the given layout for each row and fills its label
 * and icon views. A NavMenuItem gets a normal label and a visible icon; any other item gets a bold
 * label and no icon. Enabled state comes from each item, so the list does not allow clicks on
 * disabled rows.
 */
package braroza.kitkat.launcher.experience.fragment.drawer;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import braroza.kitkat.launcher.experience.R;

/**
 * Rows of the left drawer, inflated from the given layout; a header row shows its label in bold
 * and no icon.
 */
public class NavDrawerAdapter extends ArrayAdapter<NavDrawerItem> {

	private LayoutInflater inflater;
	private int layout;

	public NavDrawerAdapter(Context context, int layout, NavDrawerItem[] objects) {
		super(context, layout, objects);
		this.inflater = LayoutInflater.from(context);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NavDrawerItem item = getItem(position);
		// A recycled row may have shown the other kind of item, so the font and icon visibility
		// are reset on every call.
		View view = convertView != null ? convertView : inflater.inflate(layout, parent, false);
		TextView label = (TextView) view.findViewById(R.id.navmenuitem_label);
		ImageView icon = (ImageView) view.findViewById(R.id.navmenuitem_icon);
		label.setText(item.getLabel());
		if (item instanceof NavMenuItem) {
			label.setTypeface(Typeface.DEFAULT);
			icon.setImageResource(((NavMenuItem) item).getIcon());
			icon.setVisibility(View.VISIBLE);
		} else {
			label.setTypeface(Typeface.DEFAULT_BOLD);
			icon.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// False makes the list ask isEnabled for each row.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItem(position).isEnabled();
	}
}
