package braroza.kitkat.launcher.experience.icons.core;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.provider.BaseColumns;
import android.util.Log;

import braroza.kitkat.launcher.experience.ThemeApp;

import java.util.HashMap;

/**
 * Read-only search over the "icon" full-text table in the database returned by
 * ThemeApp.getIconDatabase().
 */
public class IconDatabase {

    private static final String TAG = "IconDatabase";
    public IconLoadHelper mDbHelper;
    private static final String FTS_VIRTUAL_TABLE = "icon";
    public static final String KEY_WORD = SearchManager.SUGGEST_COLUMN_TEXT_1;
    public static final String KEY_ICON = SearchManager.SUGGEST_COLUMN_ICON_1;

    private static final HashMap<String,String> mColumnMap = buildColumnMap();

    /**
     * Constructor
     * @param context The Context used to obtain the database helper
     */
    public IconDatabase(Context context) {
    	Log.i(TAG, "IconDatabase");
        mDbHelper = IconLoadHelper.getInstance(context);
    }

    /**
     * Builds a map for all columns that may be requested, which will be given to the 
     * SQLiteQueryBuilder. This is a good way to define aliases for column names, but must include 
     * all columns, even if the value is the key.
     */
    private static HashMap<String,String> buildColumnMap() {
    	Log.i(TAG, "buildColumnMap");
        HashMap<String,String> map = new HashMap<String,String>();
        map.put(KEY_WORD, KEY_WORD);
        map.put(KEY_ICON, KEY_ICON);
        // Column aliases map directly onto rowid, so _id, the data id and the shortcut id all
        // carry the same row number.
        map.put(BaseColumns._ID, "rowid AS " +
        		BaseColumns._ID);
        map.put(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID, "rowid AS " +
        		SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID);
        map.put(SearchManager.SUGGEST_COLUMN_SHORTCUT_ID, "rowid AS " +
                SearchManager.SUGGEST_COLUMN_SHORTCUT_ID);
        // The intent data column is filled from rowid under its own name, like the ids above.
        map.put(SearchManager.SUGGEST_COLUMN_INTENT_DATA, "rowid AS " +
        		SearchManager.SUGGEST_COLUMN_INTENT_DATA);
        return map;
    }

    /**
     * Returns a Cursor positioned at the word specified by rowId
     *
     * @param rowId id of word to retrieve
     * @param columns The columns to include, if null then all are included
     * @return Cursor positioned to matching word, or null if not found.
     */
    public Cursor getWord(String rowId, String[] columns) {
    	Log.i(TAG, "getWord");
    	Log.i(TAG, rowId);
        // The id is bound as an argument and not concatenated into the SQL text.
        String selection = "rowid = ?";
        String[] selectionArgs = new String[] {rowId};

        return query(selection, selectionArgs, columns);

        /* This builds a query that looks like: 
         *     SELECT <columns> FROM <table> WHERE rowid = <rowId> 
         */
    }

    /**
     * Returns a Cursor over all words that match the given query
     *
     * @param query The string to search for
     * @param columns The columns to include, if null then all are included
     * @return Cursor over all words that match, or null if none found.
     */
    public Cursor getWordMatches(String query, String[] columns) {
    	Log.i(TAG, "getWordMatches");
    	Log.i(TAG, query);
        String selection = KEY_WORD + " MATCH ?";
        // The appended "*" turns the search into a prefix match, so "cam" matches "camera". FTS
        // query syntax inside the input is still interpreted.
        String[] selectionArgs = new String[] {query+"*"};

        return query(selection, selectionArgs, columns);

        /* This builds a query that looks like:
         *     SELECT <columns> FROM <table> WHERE <KEY_WORD> MATCH 'query*'
         * which is a full-text search for the query text (plus a wildcard) inside the word column.
         */
    }

    /**
     * Performs a database query.
     * @param selection The selection clause
     * @param selectionArgs Selection arguments for "?" components in the selection
     * @param columns The columns to return
     * @return A Cursor over all rows matching the query, or null if none found
     */
    private Cursor query(String selection, String[] selectionArgs, String[] columns) {
    	Log.i(TAG, "query");
    	Log.i(TAG, selection);
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(FTS_VIRTUAL_TABLE);
        // With a projection map set, requesting a column that is not in the map makes the query
        // throw.
        builder.setProjectionMap(mColumnMap);
        Cursor cursor = builder.query(ThemeApp.getIconDatabase(), columns, selection,
                selectionArgs, null, null, null);
        Log.i(TAG, selection);

        // An empty result is closed and reported as null, so callers need to check for null only,
        // never for an empty cursor.
        if (cursor == null) {
            return null;
        } else if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        return cursor;
    }
}
