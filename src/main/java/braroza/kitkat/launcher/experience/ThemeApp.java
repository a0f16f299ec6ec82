/*
 * Sets up process-wide services when the app starts, and offers static helpers that other code
 * calls later. In onCreate, the Application context is stored in a static field before anything
 * else uses it. The external cache folder is also resolved before the image loader's disc cache is
 * built on it. After that, onCreate overrides the fonts, starts analytics, opens the icon database
 * and loads the icon categories. The static helpers that measure and delete the wallpaper,
 * icon-request and cache folders build their paths from the same string resources, so they depend
 * on onCreate having run first.
 */
package braroza.kitkat.launcher.experience;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import braroza.kitkat.launcher.experience.icons.core.IconLoad;
import braroza.kitkat.launcher.experience.icons.core.IconLoadHelper;
import braroza.kitkat.launcher.experience.util.FontsOverride;
import braroza.kitkat.launcher.experience.wallpaper.core.ThreadCountUtil;

import com.crashlytics.android.Crashlytics;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.google.analytics.tracking.android.Tracker;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class ThemeApp extends Application {
	/**
	 * External cache folder, built from three string resources joined with "/"; onCreate sets it
	 * before initImageLoader uses it as the disc cache root.
	 */
	private File cacheDir;
	/**
	 * Captured when the class loads; it is the same singleton that trimCache reaches through
	 * ImageLoader.getInstance().
	 */
	protected static ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Set in onCreate; every static helper that calls context.getResources() needs this set first.
	 */
	private static Context context;
	private static final String TAG = "ThemeApp";
	private static final String GA_PROPERTY_ID = "UA-00000000-0";
	private static final int GA_DISPATCH_PERIOD = 30;
	private static final boolean GA_IS_DRY_RUN = false;
	private static final Logger.LogLevel GA_LOG_VERBOSITY = Logger.LogLevel.INFO;
	/**
	 * The only preference key the tracking listener acts on.
	 */
	private static final String TRACKING_PREF_KEY = "trackingPreference";
	private static Tracker mTracker;
	private SharedPreferences.OnSharedPreferenceChangeListener trackingListener;
	@Override
	public void onCreate() {
		Log.i(TAG, "onCreate");
		super.onCreate();
		context = getApplicationContext();
		cacheDir = StorageUtils.getOwnCacheDirectory(context, context.getResources().getString(R.string.main_external_storage_folder) + "/"
				+ context.getResources().getString(R.string.theme_external_storage_folder) + "/" + context.getResources().getString(R.string.cache_external_storage_folder));
		overrideFonts();
		initializeGa();
		// Opening a readable database here makes the helper create or upgrade it during start-up;
		// the returned handle is thrown away.
		getIconDatabase();
		initImageLoader();
		IconLoad.loadIconCategories(context);
	}
	public static ImageLoader getImageLoader() {
		return imageLoader;
	}
	public void initImageLoader() {
		// The guard makes repeated calls do nothing, so the loader is configured at most once per
		// process.
		if (!imageLoader.isInited()) {
			// RGB_565 stores 2 bytes per pixel instead of 4; one placeholder drawable covers both
			// empty URIs and failed loads.
			DisplayImageOptions.Builder options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true)
					.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.app_ic_wallpaper_item_image)
					.showImageOnFail(R.drawable.app_ic_wallpaper_item_image);
			// Thread priority is one below normal (5 - 1 = 4), tasks run first-in first-out, and
			// cache file names come from the hash code of each image URI.
			ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context).threadPoolSize(ThreadCountUtil.getThreadCount()).threadPriority(Thread.NORM_PRIORITY - 1).discCache(new UnlimitedDiscCache(cacheDir))
					.discCacheFileNameGenerator(new HashCodeFileNameGenerator()).tasksProcessingOrder(QueueProcessingType.FIFO).defaultDisplayImageOptions(options.build());
			imageLoader.init(config.build());
		}
	}
	public static SQLiteOpenHelper getIconDatabaseHelper() {
		return IconLoadHelper.getInstance(context);
	}
    /**
     * Comes from the same helper instance that getIconDatabaseHelper returns.
     */
    public static SQLiteDatabase getIconDatabase(){
        return IconLoadHelper.getInstance(context).getReadableDatabase();
    }	
	private void initializeGa() {
		Log.i(TAG, "initializeGa");
		GoogleAnalytics mGa = GoogleAnalytics.getInstance(this);
		mTracker = mGa.getTracker(GA_PROPERTY_ID);
		GAServiceManager.getInstance().setLocalDispatchPeriod(GA_DISPATCH_PERIOD);
		mGa.getLogger().setLogLevel(GA_LOG_VERBOSITY);
		mGa.setDryRun(GA_IS_DRY_RUN);
		SharedPreferences userPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Preferences hold their listeners weakly, so the field keeps this one for the process.
		userPrefs.registerOnSharedPreferenceChangeListener(trackingListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
		@Override
			public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
				if (key.equals(TRACKING_PREF_KEY)) {
					// A missing value reads as false, so tracking stays on unless the preference
					// is set to true.
					GoogleAnalytics.getInstance(getApplicationContext()).setAppOptOut(sharedPreferences.getBoolean(key, false));
				}
			}
		});
	}
	public static Context getAppContext() {
		return ThemeApp.context;
	}
	/**
	 * DEFAULT_BOLD is mapped to the Regular weight; every other slot gets Light.
	 */
	public void overrideFonts(){
	    	Log.i(TAG, "overrideFonts");
	    	FontsOverride.setDefaultFont(this, "DEFAULT", "Roboto-Light.ttf");
	  	FontsOverride.setDefaultFont(this, "DEFAULT_BOLD", "Roboto-Regular.ttf");
	    	FontsOverride.setDefaultFont(this, "MONOSPACE", "Roboto-Light.ttf");
	    	FontsOverride.setDefaultFont(this, "SANS_SERIF", "Roboto-Light.ttf");
	    	FontsOverride.setDefaultFont(this, "SERIF", "Roboto-Light.ttf");
	}
    /**
     * Returns null if initializeGa has not run yet.
     */
    public static Tracker getGaTracker() {
    	Log.i(TAG, "getGaTracker");
        return mTracker;
    }
	/**
	 * Adds the lengths of the direct children only, so a subfolder adds its own File.length and
	 * not its contents. A missing folder lists as null and counts 0. For example, three 100-byte
	 * wallpapers and no icon folder give 300.
	 */
	public static long getDirectorySize() {
		File dir_walls = new File(Environment.getExternalStorageDirectory(), context.getResources().getString(R.string.main_external_storage_folder) 
				+ "/" + context.getResources().getString(R.string.theme_external_storage_folder) 
				+ "/" + context.getResources().getString(R.string.wallpaper_external_storage_folder));
		File dir_icons = new File(Environment.getExternalStorageDirectory(), context.getResources().getString(R.string.main_external_storage_folder) 
				+ "/" + context.getResources().getString(R.string.theme_external_storage_folder) 
				+ "/" + context.getResources().getString(R.string.iconrequest_external_storage_folder));
		long size_walls = 0;
		long size_icons = 0;
		File[] files_walls = dir_walls.listFiles();
		if (files_walls != null) {
			for (File f : files_walls) {
				size_walls += f.length();
			}
		}
		File[] files_icons = dir_icons.listFiles();
		if (files_icons != null) {
			for (File f : files_icons) {
				size_icons += f.length();
			}
		}
		return size_walls + size_icons;
	}
	/**
	 * Deletes both folders themselves, not only their contents. deleteDir reports failure by
	 * returning false, so the icon folder is still tried. An exception skips the rest and goes to
	 * Crashlytics.
	 */
	public static void trimDirectory() {
		try {
			File dir_walls = new File(Environment.getExternalStorageDirectory(), context.getResources().getString(R.string.main_external_storage_folder) 
					+ "/" + context.getResources().getString(R.string.theme_external_storage_folder) 
					+ "/" + context.getResources().getString(R.string.wallpaper_external_storage_folder));
			if (null != dir_walls && dir_walls.isDirectory()) {
				deleteDir(dir_walls);
			}
			File dir_icons = new File(Environment.getExternalStorageDirectory(), context.getResources().getString(R.string.main_external_storage_folder) 
					+ "/" + context.getResources().getString(R.string.theme_external_storage_folder) 
					+ "/" + context.getResources().getString(R.string.iconrequest_external_storage_folder));
			if (null != dir_icons && dir_icons.isDirectory()) {
				deleteDir(dir_icons);
			}
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}
	
	/**
	 * The context parameter hides the static field. The image-loader caches are cleared outside
	 * the try block, so they are cleared even if deleting the folders threw.
	 */
	public static void trimCache(Context context) {
		try {
			File dir = context.getCacheDir();
			if (null != dir && dir.isDirectory()) {
				deleteDir(dir);
			}
			File dir_cache = new File(Environment.getExternalStorageDirectory(), context.getResources().getString(R.string.main_external_storage_folder) 
					+ "/" + context.getResources().getString(R.string.theme_external_storage_folder) 
					+ "/" + context.getResources().getString(R.string.cache_external_storage_folder));
			if (null != dir_cache && dir_cache.isDirectory()) {
					deleteDir(dir_cache);
			}
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
    if (ImageLoader.getInstance().isInited()) {
			Log.i(TAG, "ImageLoader.getInstance().isInited()");
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiscCache();
		}
	}
	/**
	 * Adds the direct children of the internal cache directory and of the external cache folder; a
	 * missing external folder counts as 0.
	 */
	public static long getCacheSize() {
		long size = 0;
		long extSize = 0;
		File[] files = context.getCacheDir().listFiles();
		for (File f : files) {
			size += f.length();
        }
		File dir_cache = new File(Environment.getExternalStorageDirectory(), context.getResources().getString(R.string.main_external_storage_folder) 
				+ "/" + context.getResources().getString(R.string.theme_external_storage_folder) 
				+ "/" + context.getResources().getString(R.string.cache_external_storage_folder));
		File[] files_cache = dir_cache.listFiles();
		if (files_cache != null) {
			for (File f : files_cache) {
				extSize += f.length();
			}
		}
		return size + extSize;
	}
	/**
	 * Deletes depth first and stops at the first child that fails, returning false and leaving the
	 * remaining entries in place. A plain file skips the loop and is deleted directly. For
	 * example, dir/a/x is removed as x, then a, then dir.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}
}
