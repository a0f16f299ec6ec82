/*
 * Keeps one process-wide flag, false at start; Icons_base and Icons_docks read it to decide
 * whether tapping an icon returns it.
 */
package braroza.kitkat.launcher.experience.fragment.icons;

import android.util.Log;

public class ClickBoolean {
    public static boolean boolValue = false;
    static final String TAG = "ClickBoolean";

    public static boolean getValue(){
        return boolValue;
    }

    public static void setValue(boolean value){
    	Log.i(TAG, "setValue");
    	boolValue = value;
        Log.v("", "" + boolValue);

    }
}
