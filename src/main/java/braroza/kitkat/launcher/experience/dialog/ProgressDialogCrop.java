package braroza.kitkat.launcher.experience.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;

/**
 * Shown while the wallpaper is saved for cropping; MainActivity dismisses it before the crop
 * screen opens.
 */
public class ProgressDialogCrop extends DialogFragment {

    final String TAG = "ProgressDialogCrop";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.i(TAG, "onCreateDialog");
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Cropping wallpaper...");
        // Indeterminate, so it shows no progress value and spins until dialogDismiss is called.
        dialog.setIndeterminate(true);
        return dialog;
    }

    /**
     * Closes the dialog when the activity is done with it.
     */
    public void dialogDismiss() {
        Log.i(TAG, "dialogDismiss");
        dismiss();
    }
}
