/*
 * Serves the icon search as a read-only ContentProvider. A static UriMatcher sorts each request
 * into a suggestion query or a single-icon lookup, and query hands both to the IconDatabase made
 * in onCreate, naming the columns each caller gets. Writes throw UnsupportedOperationException,
 * getType returns null, and any unmatched URI throws IllegalArgumentException.
 */
package braroza.kitkat.launcher.experience.icons.core;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

/**
 * Read-only provider for the icon search: suggestions for the typed text, and the row of a
 * chosen suggestion (content://AUTHORITY/icon/ROWID) with its drawable id in suggest_icon_1.
 */
public class IconProvider extends ContentProvider {

	private static final String TAG = "IconProvider";
	public static final String AUTHORITY = "braroza.kitkat.launcher.experience.IconProvider";

	private static final int SEARCH_SUGGEST = 0;
	private static final int GET_ICON = 1;
	private static final UriMatcher sURIMatcher = buildUriMatcher();

	private IconDatabase mIconDatabase;

	private static UriMatcher buildUriMatcher() {
		UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
		matcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY, SEARCH_SUGGEST);
		matcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY + "/*", SEARCH_SUGGEST);
		// "#" matches only a numeric segment: icon/12 is GET_ICON, while icon/abc matches nothing
		// and falls to the default branch.
		matcher.addURI(AUTHORITY, "icon/#", GET_ICON);
		return matcher;
	}

	@Override
	public boolean onCreate() {
		Log.i(TAG, "onCreate");
		mIconDatabase = new IconDatabase(getContext());
		// Returning true tells the system the provider has loaded.
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Log.i(TAG, "query");
		switch (sURIMatcher.match(uri)) {
			case SEARCH_SUGGEST:
				// The typed text is the last path segment; the bare path carries none.
				String query = uri.getPathSegments().size() > 1 ? uri.getLastPathSegment() : "";
				return mIconDatabase.getWordMatches(query, new String[] {BaseColumns._ID,
						IconDatabase.KEY_WORD, IconDatabase.KEY_ICON,
						SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID});
			case GET_ICON:
				// For icon/12 the row id "12" is passed on as a string.
				return mIconDatabase.getWord(uri.getLastPathSegment(),
						new String[] {IconDatabase.KEY_WORD, IconDatabase.KEY_ICON});
			default:
				throw new IllegalArgumentException("Unknown Uri: " + uri);
		}
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
