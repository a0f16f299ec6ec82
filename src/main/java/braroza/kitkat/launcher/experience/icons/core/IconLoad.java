/*
 * Static store shared by the app's screens for the icon lists and a list of activity names.
 * loadIconCategories starts an AsyncTaskIcons, which fills the lists through the setters from its
 * background thread. The getters return the stored references, or null until the matching setter
 * has run. Every accessor logs its name.
 */
package braroza.kitkat.launcher.experience.icons.core;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public class IconLoad {


	/**
	 * The last task started; each call to loadIconCategories replaces it without stopping an
	 * earlier one.
	 */
	public static AsyncTaskIcons aTaskIcons;
	private static ArrayList<Integer> mThumbsNew;
	private static ArrayList<Integer> mThumbsApps;
	private static ArrayList<Integer> mThumbsGames;
	private static ArrayList<Integer> mThumbsGoogle;
	private static ArrayList<Integer> mThumbsSystem;
	private static ArrayList<Integer> mThumbsMisc;
	private static ArrayList<Integer> mThumbsDocks;
	private static ArrayList<String> currentActivities;
	private static final String TAG = "IconLoad";

	public static void loadIconCategories(Context context) {
		Log.i(TAG, "loadIconCategories");
		// A new task is made on each call, since an AsyncTask instance can be executed only once.
		aTaskIcons = new AsyncTaskIcons();
		// Must come before execute, because doInBackground reads the context set here.
		aTaskIcons.updateActivity(context);
		aTaskIcons.execute();
	}

	public static void setIconsNew(ArrayList<Integer> icons){
		Log.i(TAG, "setIconsNew");
		// Stores the caller's list itself, not a copy, as do the other setters.
		mThumbsNew = icons;
	}
	public static void setIconsApps(ArrayList<Integer> icons){
		Log.i(TAG, "setIconsApps");
		mThumbsApps = icons;
	}
	public static void setIconsGames(ArrayList<Integer> icons){
		Log.i(TAG, "setIconsGames");
		mThumbsGames = icons;
	}
	public static void setIconsGoogle(ArrayList<Integer> icons){
		Log.i(TAG, "setIconsGoogle");
		mThumbsGoogle = icons;
	}
	public static void setIconsSystem(ArrayList<Integer> icons){
        Log.i(TAG, "setIconsSystem");
		mThumbsSystem = icons;
	}
	public static void setIconsMisc(ArrayList<Integer> icons){
        Log.i(TAG, "setIconsMisc");
		mThumbsMisc = icons;
	}
	public static void setDocks(ArrayList<Integer> icons){
		Log.i(TAG, "setDocks");
		mThumbsDocks = icons;
	}
	
	public static ArrayList<Integer> getIconsNew(){
		Log.i(TAG, "getIconsNew");
		// Null until AsyncTaskIcons has reached this category.
		return mThumbsNew;
	}
	public static ArrayList<Integer> getIconsApps(){
		Log.i(TAG, "getIconsApps");
		return mThumbsApps;
	}
	public static ArrayList<Integer> getIconsGames(){
		Log.i(TAG, "getIconsGames");
		return mThumbsGames;
	}
	public static ArrayList<Integer> getIconsGoogle(){
		Log.i(TAG, "getIconsGoogle");
		return mThumbsGoogle;
	}
	public static ArrayList<Integer> getIconsSystem(){
        Log.i(TAG, "getIconsSystem");
		return mThumbsSystem;
	}
	public static ArrayList<Integer> getIconsMisc(){
		Log.i(TAG, "getIconsMisc");
		return mThumbsMisc;
	}
	public static ArrayList<Integer> getDocks(){
		Log.i(TAG, "getDocks");
		// Icons_docks reads this and treats null as not yet loaded.
		return mThumbsDocks;
	}
	
	public static void setCurrentActivities(ArrayList<String> activities){
		Log.i(TAG, "setCurrentActivities");
		currentActivities = activities;
	}
	
	public static ArrayList<String> getCurrentActivities(){
		Log.i(TAG, "getCurrentActivities");
		return currentActivities;
	}
	
}
