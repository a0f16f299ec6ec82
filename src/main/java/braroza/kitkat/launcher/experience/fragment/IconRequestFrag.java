/*
 * Shows every app from IconRequestList in a multi-choice list and, on Send, runs RequestTask on
 * the ticked ones. The task writes one PNG per icon into SAVE_LOC, packs those PNGs into a single
 * zip in the same folder, and returns label-and-component text, which reaches the host through
 * TaskCallbacks. onAttach and onDetach set and clear the callback, so a task that ends while the
 * fragment is detached reports nothing. SAVE_LOC is static and only set in onCreate, so it holds a
 * path only once this fragment has been created.
 */
package braroza.kitkat.launcher.experience.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import braroza.kitkat.launcher.experience.R;
import braroza.kitkat.launcher.experience.ThemeApp;
import braroza.kitkat.launcher.experience.icons.core.IconLoad;
import braroza.kitkat.launcher.experience.util.CurrentActivities;
import braroza.kitkat.launcher.experience.util.IconRequestList;
import braroza.kitkat.launcher.experience.util.IconRequestList.AppItem;

import com.crashlytics.android.Crashlytics;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Lists the installed apps; the ticked ones have their icons zipped into the request folder and
 * their names and components put into the mail text that MainActivity sends.
 */
public class IconRequestFrag extends Fragment {

	/** The icon request folder; MainActivity attaches the zip from here. */
	public static String SAVE_LOC;
	private ListView mListView;
	/**
	 * The shared list from IconRequestList; positions in the list view index straight into it.
	 */
	private ArrayList<AppItem> mApps;
	/**
	 * The host activity while attached and null otherwise, so every task callback checks it first.
	 */
	TaskCallbacks mCallbacks;
	final String TAG = "IconRequestFrag";

	/**
	 * The host gets the pre call on the UI thread before the background work, and the post call
	 * with the finished text.
	 */
	public interface TaskCallbacks {
		void onPreExecuteIconRequest();
		void onPostExecuteIconRequest(StringBuilder result);
	}

	@Override
	public void onStart() {
		Log.i(TAG, "onStart");
		super.onStart();
		ThemeApp.getGaTracker().send(MapBuilder.createAppView().set(Fields.SCREEN_NAME, TAG).build());
	}

	@Override
	public void onAttach(Activity activity) {
		Log.i(TAG, "onAttach");
		super.onAttach(activity);
		// Throws ClassCastException when the host lacks TaskCallbacks, so only such activities can
		// hold this fragment.
		mCallbacks = (TaskCallbacks) activity;
	}

	@Override
	public void onDetach() {
		Log.i(TAG, "onDetach");
		super.onDetach();
		mCallbacks = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		// Joins three string-resource folder names under external storage. Only the path is made
		// here; the task's mkdirs creates the folders.
		SAVE_LOC = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.main_external_storage_folder) + "/"
				+ getResources().getString(R.string.theme_external_storage_folder) + "/" + getResources().getString(R.string.iconrequest_external_storage_folder)).toString();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i(TAG, "onCreateView");
		View view = inflater.inflate(R.layout.fragment_icon_request, container, false);
		mListView = (ListView) view.findViewById(R.id.request_list);
		Button send = (Button) view.findViewById(R.id.request_send);

		// The list is normally built by AsyncTaskIcons at start; build it here if that has not
		// got that far yet.
		if (IconRequestList.getIconRequestList() == null) {
			// When IconLoad holds no current activities yet, CurrentActivities fills them in from
			// the activity before the request list is built.
			if (IconLoad.getCurrentActivities() == null) {
				CurrentActivities.setCurrentActivities(getActivity());
			}
			IconRequestList.setIconRequestList(getActivity());
		}
		mApps = IconRequestList.getIconRequestList();

		// Multiple choice makes the list view keep a checked flag per position, which the Send
		// handler reads back.
		mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		mListView.setAdapter(new ArrayAdapter<AppItem>(getActivity(), R.layout.fragment_icon_request_row, mApps) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are recycled, so the box is set from the list view's state on every call
				// rather than left as the old row had it.
				View row = convertView;
				if (row == null) {
					row = LayoutInflater.from(getContext()).inflate(R.layout.fragment_icon_request_row, parent, false);
				}
				AppItem app = getItem(position);
				((ImageView) row.findViewById(R.id.request_row_icon)).setImageDrawable(app.icon);
				((TextView) row.findViewById(R.id.request_row_label)).setText(app.label);
				((CheckBox) row.findViewById(R.id.request_row_check)).setChecked(mListView.isItemChecked(position));
				return row;
			}
		});
		// The list view keeps the ticked state; the row's box only mirrors it.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
				// The clicked row can be null; the box is then set the next time getView draws
				// that row.
				if (row != null) {
					((CheckBox) row.findViewById(R.id.request_row_check)).setChecked(mListView.isItemChecked(position));
				}
			}
		});

		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<AppItem> chosen = new ArrayList<AppItem>();
				// The checked positions form a sparse map, and positions never ticked read as
				// false through get(i).
				SparseBooleanArray checked = mListView.getCheckedItemPositions();
				// Walking positions 0 to size-1 keeps the chosen apps in list order: ticks made at
				// 4 and then 1 still give items 1 then 4.
				for (int i = 0; i < mApps.size(); i++) {
					if (checked.get(i)) {
						chosen.add(mApps.get(i));
					}
				}
				// With nothing ticked a toast shows and no task starts, so no empty zip is
				// written.
				if (chosen.isEmpty()) {
					Toast.makeText(getActivity(), getString(R.string.request_none), Toast.LENGTH_SHORT).show();
					return;
				}
				ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "button_press", "icon_request", null).build());
				// A new task is made for each press because an AsyncTask can run only once.
				new RequestTask(chosen).execute();
			}
		});
		return view;
	}

	/**
	 * Writes each chosen icon as a PNG, zips them as "<device>-<release>.zip" and returns the
	 * mail text.
	 */
	class RequestTask extends AsyncTask<Void, Void, StringBuilder> {

		/**
		 * Fixed at construction, so ticks made later do not change a request that is already
		 * running.
		 */
		private final ArrayList<AppItem> chosen;

		RequestTask(ArrayList<AppItem> chosen) {
			this.chosen = chosen;
		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground and is skipped while the fragment is
			// detached.
			if (mCallbacks != null) mCallbacks.onPreExecuteIconRequest();
		}

		@Override
		protected StringBuilder doInBackground(Void... params) {
			Log.i(TAG, "doInBackground");
			StringBuilder text = new StringBuilder();
			// If the folder still does not exist, the first FileOutputStream throws and the catch
			// below ends the work.
			File dir = new File(SAVE_LOC);
			dir.mkdirs();
			try {
				ArrayList<File> pngs = new ArrayList<File>();
				for (AppItem app : chosen) {
					// The component's '/' would act as a path separator, so it becomes '_':
					// "com.a/com.a.Main" gives "com.a_com.a.Main.png".
					File png = new File(dir, app.component.replace('/', '_') + ".png");
					FileOutputStream out = new FileOutputStream(png);
					// PNG is lossless, so the quality value of 100 has no effect.
					toBitmap(app.icon).compress(Bitmap.CompressFormat.PNG, 100, out);
					out.flush();
					out.close();
					pngs.add(png);
					// Each app adds its label line, its component line and a blank line to the
					// mail text.
					text.append(app.label).append("\n").append(app.component).append("\n\n");
				}
				// The name is the same on every request from this device, so a new zip replaces
				// the older one. PNGs from earlier requests stay in the folder but are not zipped,
				// because only this run's list is read.
				File zip = new File(dir, Build.DEVICE + "-" + Build.VERSION.RELEASE + ".zip");
				ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip));
				// Copies each PNG in 4 KB chunks; read returns -1 at the end, which stops the
				// loop.
				byte[] buffer = new byte[4096];
				for (File png : pngs) {
					zos.putNextEntry(new ZipEntry(png.getName()));
					InputStream in = new FileInputStream(png);
					int n;
					while ((n = in.read(buffer)) > 0) {
						zos.write(buffer, 0, n);
					}
					in.close();
					zos.closeEntry();
				}
				zos.close();
			} catch (IOException e) {
				e.printStackTrace();
				Crashlytics.logException(e);
			}
			return text;
		}

		@Override
		protected void onPostExecute(StringBuilder result) {
			Log.i(TAG, "onPostExecute");
			// The result reaches the host only if the fragment is attached when the task ends.
			if (mCallbacks != null) mCallbacks.onPostExecuteIconRequest(result);
		}
	}

	/** Draws any icon drawable into a bitmap at its own size. */
	private static Bitmap toBitmap(Drawable icon) {
		// A bitmap drawable already holds its pixels, so they are returned without redrawing.
		if (icon instanceof BitmapDrawable) {
			return ((BitmapDrawable) icon).getBitmap();
		}
		// Any other drawable is drawn at its intrinsic size into a new ARGB bitmap, so a 96x96
		// icon gives a 96x96 bitmap.
		Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Bounds must be set before draw, or the drawable paints into an empty rectangle.
		icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		icon.draw(canvas);
		return bitmap;
	}
}
