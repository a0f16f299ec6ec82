/*
 * Shows the entries of the app_themes array as a single-choice list with the argument "position"
 * preselected. Each tap only updates the field. OK passes the last picked index to the host
 * activity, which must implement AlertPositiveListener_app_theme. Cancel only closes the dialog.
 */
package braroza.kitkat.launcher.experience.dialog.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import braroza.kitkat.launcher.experience.R;

/**
 * Single-choice list of the app themes, starting at the argument "position"; OK hands the choice
 * to the activity.
 */
public class AppThemeDialog extends DialogFragment {

	public interface AlertPositiveListener_app_theme {
		public void onPositiveClick_app_theme(int position);
	}

	private int position;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// A missing "position" key reads as 0, the first theme, because Bundle.getInt defaults to
		// 0.
		position = getArguments().getInt("position");
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.app_theme_title)
				.setSingleChoiceItems(R.array.app_themes, position, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						position = which;
					}
				})
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					// The cast throws ClassCastException when the host activity does not implement
					// the listener.
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((AlertPositiveListener_app_theme) getActivity()).onPositiveClick_app_theme(position);
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}
}
