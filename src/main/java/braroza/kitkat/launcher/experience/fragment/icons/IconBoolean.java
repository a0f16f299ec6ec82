/*
 * Keeps one process-wide flag in a static field, false at start; setValue logs and overwrites it,
 * getValue returns it.
 */
package braroza.kitkat.launcher.experience.fragment.icons;

import android.util.Log;

public class IconBoolean {
    public static boolean boolValue = false;
    static final String TAG = "IconBoolean";

    public static boolean getValue(){
        return boolValue;
    }

    public static void setValue(boolean value){
    	Log.i(TAG, "setValue");
    	boolValue = value;
        Log.v("", "" + boolValue);

    }
}
