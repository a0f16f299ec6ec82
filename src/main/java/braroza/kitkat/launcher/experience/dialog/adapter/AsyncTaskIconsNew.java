/*
 * Builds, off the UI thread, the list of drawable resource ids named by the icon_pack_new string
 * array, then gives that list to a new IconsAdapterNew on the GridView passed to the constructor.
 * updateActivity must be called before execute, because doInBackground reads resources through
 * mContext.
 */
package braroza.kitkat.launcher.experience.dialog.adapter;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.GridView;

import braroza.kitkat.launcher.experience.R;

import java.util.ArrayList;

public class AsyncTaskIconsNew extends AsyncTask<Void, Integer, ArrayList<Integer>> {
	private final String TAG = "AsyncTaskIconsNew";
	public ArrayList<Integer> mThumbs;
	private GridView mGridView;
	private Activity mContext;

	public AsyncTaskIconsNew(GridView gview) {
		mGridView = gview;
	}

	public void updateActivity(Activity c) {
		mContext = c;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected ArrayList<Integer> doInBackground(Void... unused) {
		Log.i(TAG, "doInBackground");
		mThumbs = new ArrayList<Integer>();
		String[] array = mContext.getResources().getStringArray(R.array.icon_pack_new);
		// Resolve each drawable name to its resource id, skipping names that don't exist
		for (String extra : array) {
			String uri = "drawable/" + extra;
			int res = mContext.getResources().getIdentifier(uri, null, mContext.getPackageName());
			// getIdentifier yields 0 for an unknown name, so a three-name array with one missing
			// drawable gives a two-id list in array order.
			if (res != 0) {
				mThumbs.add(res);
			}
		}
		return mThumbs;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
	}

	@Override
	protected void onPostExecute(ArrayList<Integer> icons) {
		Log.i(TAG, "onPostExecute");
		// Runs on the UI thread, so the adapter can be set here; icons is the same list held in
		// mThumbs.
		mGridView.setAdapter(new IconsAdapterNew(mContext, icons));
	}
}
