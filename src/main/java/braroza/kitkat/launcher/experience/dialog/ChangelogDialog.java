/*
 * Shows the build changelog in an AlertDialog that has a single Close button. The integer resource
 * changelogicons picks the layout: 0 also fills an icon grid through AsyncTaskIconsNew, and any
 * other value hides the grid. On the grid branch, iconSize is worked out from the screen size and
 * density names of the captured activity before the task starts.
 */
package braroza.kitkat.launcher.experience.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import braroza.kitkat.launcher.experience.MainActivity;
import braroza.kitkat.launcher.experience.R;
import braroza.kitkat.launcher.experience.dialog.adapter.AsyncTaskIconsNew;
import braroza.kitkat.launcher.experience.util.ChangeLogUtil;
import braroza.kitkat.launcher.experience.util.GetDeviceInfo;

public class ChangelogDialog extends DialogFragment {
    /**
     * This is captured from MainActivity's static field when the fragment is constructed, not when
     * it is attached, and getIconSize reads the device info from it.
     */
    private Activity activity = MainActivity.activity;
    /**
     * Set only on the icon-grid branch of onCreateDialog.
     */
    public int iconSize;
    private TextView textView;
    public AsyncTaskIconsNew aTask;
    private GridView gridView;
    final String TAG = "ChangelogDialog";
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    	LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent, because the builder attaches the view to the dialog.
        View view = inflater.inflate(R.layout.dialog_changelog, null, false);
    	builder.setView(view)
      	.setNeutralButton("Close", new DialogInterface.OnClickListener() {
      		@Override
      		public void onClick(DialogInterface dialog, int id) {
                             dialog.dismiss();
      		}
      	});
    	// 0 selects the icon grid; every other value shows text only.
    	int changelogicons = getResources().getInteger(R.integer.changelogicons);
		if (changelogicons == 0) {
			if (view != null) {
				textView = (TextView) view.findViewById(R.id.changelog);
				gridView = (GridView) view.findViewById(R.id.icon_grid);
			}
        // Computed before the task is created, so iconSize is ready when the grid starts loading.
        iconSize = getIconSize();
		textView.setText(ChangeLogUtil.getBuild(getActivity()));
		gridView.setNumColumns(getResources().getInteger(R.integer.column_count_icon));
		// The task is given the activity before execute starts it.
		aTask = new AsyncTaskIconsNew(gridView);
		aTask.updateActivity(getActivity());
		aTask.execute();
		} else {
			if (view != null) {
				textView = (TextView) view.findViewById(R.id.changelog);
				gridView = (GridView) view.findViewById(R.id.icon_grid);
			}
		    // GONE drops the grid out of the layout so that the text gets the space.
		    gridView.setVisibility(View.GONE);
		    textView.setText(ChangeLogUtil.getBuild(getActivity()));
		}
    	return builder.create();
	}
	// Picks an icon size in pixels from the screen size and density
	public int getIconSize() {
		// 72 is kept for normal mdpi/hdpi and large hdpi, which change nothing but the log. Any
		// combination no branch names, such as small xhdpi, falls to the final else and gets 96.
		int size = 72;
		if (GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("small") && (GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("hdpi") || GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("mdpi"))) {
			Log.i(TAG,"small mdpi/hdpi");
			size = 48;
		} else if (GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("normal") && (GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("hdpi") || GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("mdpi"))) {
			Log.i(TAG,"normal mdpi/hdpi");
		} else if (GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("normal") && GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("xhdpi")) {
			Log.i(TAG,"normal xhdpi");
			size = 96;
		} else if (GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("normal") && GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("xxhdpi")) {
			Log.i(TAG,"normal xxhdpi");
			size = 144;
		} else if (GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("large") && GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("hdpi")) {
			Log.i(TAG,"large hdpi");
		} else if (GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("large") && (GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("xxhdpi") || GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("xhdpi"))) {
			Log.i(TAG,"large xhdpi/xxhdpi");
			size = 96;
		} else if (GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("xlarge") && GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("hdpi")) {
			Log.i(TAG,"xlarge hdpi");
			size = 96;
		} else if (GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("xlarge") && (GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("xxhdpi") || GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("xhdpi"))) {
			Log.i(TAG,"xlarge xhdpi/xxhdpi");
			size = 144;
		} else {
			Log.i(TAG,"other");
			size = 96;
		}
		return size;
	}
}
