package braroza.kitkat.launcher.experience.icons.core;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import braroza.kitkat.launcher.experience.R;

import java.util.LinkedHashSet;

/**
 * Opens the icon search database. Its full-text table "icon" holds one row per icon that the
 * icon_pack_* arrays name: the name in suggest_text_1 and the drawable id in suggest_icon_1.
 */
public class IconLoadHelper extends SQLiteOpenHelper {

	private static final String TAG = "IconLoadHelper";
	private static final String DATABASE_NAME = "icons.db";
	/**
	 * Raising this drops and rebuilds the table through onUpgrade; onCreate runs only on a fresh
	 * database, so a change to the arrays needs it.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String FTS_VIRTUAL_TABLE = "icon";
	private static IconLoadHelper sInstance;
	private Context mContext;

	/**
	 * One helper per process, built on the application context.
	 */
	public static synchronized IconLoadHelper getInstance(Context context) {
		if (sInstance == null) {
			// The application context, so the process-wide helper keeps no activity alive.
			sInstance = new IconLoadHelper(context.getApplicationContext());
		}
		return sInstance;
	}

	private IconLoadHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i(TAG, "onCreate");
		db.execSQL("CREATE VIRTUAL TABLE " + FTS_VIRTUAL_TABLE + " USING fts3("
				+ IconDatabase.KEY_WORD + ", " + IconDatabase.KEY_ICON + ")");
		// An icon named in more than one array gets one row only.
		Resources res = mContext.getResources();
		// LinkedHashSet keeps first-seen order, so rows go in the order of the arrays below.
		LinkedHashSet<String> names = new LinkedHashSet<String>();
		int[] arrays = {R.array.icon_pack_new, R.array.icon_pack_apps, R.array.icon_pack_games,
				R.array.icon_pack_google, R.array.icon_pack_system, R.array.icon_pack_misc};
		for (int array : arrays) {
			for (String name : res.getStringArray(array)) {
				names.add(name);
			}
		}
		for (String name : names) {
			// Names with no drawable resolve to 0 and are skipped, as AsyncTaskIcons does.
			int imageResource = res.getIdentifier("drawable/" + name, null, mContext.getPackageName());
			if (imageResource != 0) {
				ContentValues values = new ContentValues();
				// "ic_camera" is stored as "ic camera", the words the search matches.
				values.put(IconDatabase.KEY_WORD, name.replace('_', ' '));
				values.put(IconDatabase.KEY_ICON, imageResource);
				// insert returns -1 on failure rather than throwing, so a row that fails is just
				// missing from the search.
				db.insert(FTS_VIRTUAL_TABLE, null, values);
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(TAG, "onUpgrade");
		// The table only mirrors the arrays, so it is built anew.
		db.execSQL("DROP TABLE IF EXISTS " + FTS_VIRTUAL_TABLE);
		onCreate(db);
	}
}
