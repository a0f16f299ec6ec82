/*
 * Resolves the names in seven string-array resources into drawable resource ids of this app's
 * package on a background thread. Each list goes to IconLoad as soon as it is built, in the order
 * new, apps, games, system, google, misc, docks. After the lists it calls CurrentActivities and
 * IconRequestList with the same context. updateActivity must run before execute, because
 * doInBackground reads mContext; IconLoad.loadIconCategories does so. While the task runs,
 * IconLoad can already hold some lists and still return null for later ones.
 */
package braroza.kitkat.launcher.experience.icons.core;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;

import braroza.kitkat.launcher.experience.R;
import braroza.kitkat.launcher.experience.util.CurrentActivities;
import braroza.kitkat.launcher.experience.util.IconRequestList;

import java.util.ArrayList;

public class AsyncTaskIcons extends AsyncTask<Void, Integer, ArrayList<Integer>> {
	
	final String TAG = "AsyncTaskIcons";
	/**
	 * Set by updateActivity; if it is null, doInBackground throws on its first line.
	 */
	private Context mContext;
	public ArrayList<Integer> mThumbsNew;
	public ArrayList<Integer> mThumbsApps;
	public ArrayList<Integer> mThumbsGames;
	public ArrayList<Integer> mThumbsGoogle;
	public ArrayList<Integer> mThumbsSystem;
	public ArrayList<Integer> mThumbsMisc;
	public ArrayList<Integer> mThumbsDocks;
	public ArrayList<String> currentActivities;

	public void updateActivity(Context c) {
		Log.i(TAG, "updateActivity");
		mContext = c;
	}
	@Override
	protected void onPreExecute() {
		
	}
	@Override
	protected ArrayList<Integer> doInBackground(Void... params) {
		Log.i(TAG, "doInBackground");
		Resources res = mContext.getResources();
		mThumbsNew = new ArrayList<Integer>();
		String[] extras = res.getStringArray(R.array.icon_pack_new);
		for (String extra : extras) {
			// An entry x becomes drawable/x. With a null type argument, getIdentifier takes the
			// type from that prefix and returns 0 if no such drawable exists in the package, so
			// unknown names are skipped rather than added.
			String uri = "drawable/" + extra;
			int imageResource = mContext.getResources().getIdentifier(uri, null, mContext.getPackageName());
			if (imageResource != 0) {
				mThumbsNew.add(imageResource);
			}
		}
		// Published at once, so screens that read IconLoad can show this list before the later
		// categories finish.
		IconLoad.setIconsNew(mThumbsNew);
		
		mThumbsApps = new ArrayList<Integer>();
		String[] extras_apps = res.getStringArray(R.array.icon_pack_apps);
		for (String extra : extras_apps) {
			String uri = "drawable/" + extra;
			int imageResource = mContext.getResources().getIdentifier(uri, null, mContext.getPackageName());
			if (imageResource != 0) {
				mThumbsApps.add(imageResource);
			}
		}
		IconLoad.setIconsApps(mThumbsApps);
		
		mThumbsGames = new ArrayList<Integer>();
		String[] extras_games = res.getStringArray(R.array.icon_pack_games);
		for (String extra : extras_games) {
			String uri = "drawable/" + extra;
			int imageResource = mContext.getResources().getIdentifier(uri, null, mContext.getPackageName());
			if (imageResource != 0) {
				mThumbsGames.add(imageResource);
			}
		}
		IconLoad.setIconsGames(mThumbsGames);
		
		mThumbsSystem = new ArrayList<Integer>();
		String[] extras_system = res.getStringArray(R.array.icon_pack_system);
		for (String extra : extras_system) {
			String uri = "drawable/" + extra;
			int imageResource = mContext.getResources().getIdentifier(uri, null, mContext.getPackageName());
			if (imageResource != 0) {
				mThumbsSystem.add(imageResource);
			}
		}
		IconLoad.setIconsSystem(mThumbsSystem);
		
		mThumbsGoogle = new ArrayList<Integer>();
		String[] extras_google = res.getStringArray(R.array.icon_pack_google);
		for (String extra : extras_google) {
			String uri = "drawable/" + extra;
			int imageResource = mContext.getResources().getIdentifier(uri, null, mContext.getPackageName());
			if (imageResource != 0) {
				mThumbsGoogle.add(imageResource);
			}
		}
		IconLoad.setIconsGoogle(mThumbsGoogle);
		
		mThumbsMisc = new ArrayList<Integer>();
		String[] extras_misc = res.getStringArray(R.array.icon_pack_misc);
		for (String extra : extras_misc) {
			String uri = "drawable/" + extra;
			int imageResource = mContext.getResources().getIdentifier(uri, null, mContext.getPackageName());
			if (imageResource != 0) {
				mThumbsMisc.add(imageResource);
			}
		}
		IconLoad.setIconsMisc(mThumbsMisc);
		
		mThumbsDocks = new ArrayList<Integer>();
		String[] extras_docks = res.getStringArray(R.array.dock_pack);
		for (String extra : extras_docks) {
			String uri = "drawable/" + extra;
			int imageResource = mContext.getResources().getIdentifier(uri, null, mContext.getPackageName());
			if (imageResource != 0) {
				mThumbsDocks.add(imageResource);
			}
		}
		// Docks come last of the lists; Icons_docks reads this list through IconLoad.getDocks and
		// falls back to its saved state while it is still null.
		IconLoad.setDocks(mThumbsDocks);
		
		// Runs on the background thread, only after all seven lists have been published.
		CurrentActivities.setCurrentActivities(mContext);
		IconRequestList.setIconRequestList(mContext);
		
		// The result is not used; the lists reach other code only through IconLoad.
		return null;
	}
	@Override
	protected void onProgressUpdate(Integer... progress) {
	}
	@Override
	protected void onPostExecute(ArrayList<Integer> result) {
		// Runs on the main thread after doInBackground and only logs.
		Log.i(TAG, "onPostExecute");
	}
}
