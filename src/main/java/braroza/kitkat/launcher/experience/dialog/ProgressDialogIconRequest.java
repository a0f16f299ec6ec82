/*
 * Builds an indeterminate progress dialog whose message is read from a string resource each time
 * the dialog is created. dialogDismiss logs the call and closes the dialog through the fragment's
 * own dismiss.
 */
package braroza.kitkat.launcher.experience.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;

import braroza.kitkat.launcher.experience.R;

/**
 * Progress shown while the icon request is zipped.
 */
public class ProgressDialogIconRequest extends DialogFragment {

	final String TAG = "ProgressDialogIconRequest";

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Log.i(TAG, "onCreateDialog");
		ProgressDialog dialog = new ProgressDialog(getActivity());
		// getString needs an attached fragment, which holds while onCreateDialog runs.
		dialog.setMessage(getString(R.string.request_preparing));
		dialog.setIndeterminate(true);
		return dialog;
	}

	public void dialogDismiss() {
		Log.i(TAG, "dialogDismiss");
		dismiss();
	}
}
