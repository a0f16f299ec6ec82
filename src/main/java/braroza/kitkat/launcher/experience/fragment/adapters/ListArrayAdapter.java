/*
 * Two-line list adapter over two parallel arrays. The base ArrayAdapter writes each title into the
 * first line of the platform's two-line row, and getView then writes the detail at the same index
 * into the second line.
 */
package braroza.kitkat.launcher.experience.fragment.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Rows of a title with its detail line beneath.
 */
public class ListArrayAdapter extends ArrayAdapter<String> {

	private final String[] details;

	public ListArrayAdapter(Context context, String[] titles, String[] details) {
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, titles);
		this.details = details;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// details must be at least as long as titles, because the same position indexes both
		// arrays.
		View view = super.getView(position, convertView, parent);
		((TextView) view.findViewById(android.R.id.text2)).setText(details[position]);
		return view;
	}
}
