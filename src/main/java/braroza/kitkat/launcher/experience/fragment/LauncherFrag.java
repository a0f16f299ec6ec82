/*
 * Shows one row per index of the parallel launcher tables and applies this app's theme in the
 * launcher that is tapped. applyIn first checks that the launcher package is installed. It then
 * starts the launcher's theme action, or sends that action as a broadcast and opens the launcher,
 * or only opens the launcher, passing this app's package name as the theme. A missing package,
 * launch intent or activity all end in the same toast naming the launcher. Each tap also sends an
 * analytics event carrying the launcher package.
 */
package braroza.kitkat.launcher.experience.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import braroza.kitkat.launcher.experience.R;
import braroza.kitkat.launcher.experience.ThemeApp;

import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;

/**
 * Lists the launchers that Help covers; a tap applies the theme there through the launcher's
 * public theme intent, or opens the launcher when it has none.
 */
public class LauncherFrag extends Fragment {

	final String TAG = "LauncherFrag";

	// One column per launcher, in Help's order: name, thumbnail, package, apply action and the
	// extra that carries this package's name. A null action opens the launcher itself; there the
	// extra, if any, goes on its launch intent.
	private static final int[] NAMES = { R.string.applyaction, R.string.applyadw, R.string.applyapex, R.string.applyatom,
			R.string.applyaviate, R.string.applygo, R.string.applyinspire, R.string.applynext, R.string.applynova,
			R.string.applysmart, R.string.applysolo, R.string.applythemer, R.string.applytsf };
	/**
	 * All six tables must keep the same length and order: NAMES.length decides the row count, and
	 * one index picks a launcher across every table.
	 */
	private static final int[] THUMBS = { R.drawable.action_launcher, R.drawable.adwex, R.drawable.apex_launcher, R.drawable.atom,
			R.drawable.aviate, R.drawable.go_launcher, R.drawable.inspire, R.drawable.next_launcher, R.drawable.nova_launcher,
			R.drawable.smart_launcher, R.drawable.solo_launcher, R.drawable.themer, R.drawable.tsf_shell };
	private static final String[] PACKAGES = { "com.chrislacy.actionlauncher.pro", "org.adwfreak.launcher", "com.anddoes.launcher",
			"com.dlto.atom.launcher", "com.tul.aviate", "com.gau.go.launcherex", "com.bam.android.inspirelauncher",
			"com.gtp.nextlauncher", "com.teslacoilsw.launcher", "ginlemon.flowerfree", "home.solo.launcher.free",
			"com.mycolorscreen.themer", "com.tsf.shell" };
	private static final String[] ACTIONS = { null, "org.adw.launcher.SET_THEME", "com.anddoes.launcher.SET_THEME",
			"com.dlto.atom.launcher.intent.action.ACTION_VIEW_THEME_SETTINGS", "com.tul.aviate.SET_THEME",
			"com.gau.go.launcherex.MyThemes.mythemeaction", "com.bam.android.inspirelauncher.action.ACTION_SET_THEME", null,
			"com.teslacoilsw.launcher.APPLY_ICON_THEME", "ginlemon.smartlauncher.setGSLTHEME", null, null, null };
	/**
	 * Index 0 has an extra but no action, so its package name goes on the launch intent. Indices
	 * 7, 10, 11 and 12 have neither, so a tap on them only opens the launcher.
	 */
	private static final String[] EXTRAS = { "apply_icon_pack", "org.adw.launcher.theme.NAME", "com.anddoes.launcher.THEME_PACKAGE_NAME",
			"packageName", "THEME_PACKAGE", "pkgname", "icon_pack_name", null,
			"com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE", "package", null, null, null };
	// Go and Inspire take their theme intent as a broadcast, then the launcher is opened.
	private static final boolean[] BROADCAST = { false, false, false, false, false, true, true, false, false, false, false, false, false };

	@Override
	public void onStart() {
		Log.i(TAG, "onStart");
		super.onStart();
		ThemeApp.getGaTracker().send(MapBuilder.createAppView().set(Fields.SCREEN_NAME, TAG).build());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i(TAG, "onCreateView");
		View view = inflater.inflate(R.layout.fragment_launcher, container, false);
		ListView list = (ListView) view.findViewById(R.id.launcher_list);
		// The adapter's items are the indices 0 to n-1, so getView looks up every table by
		// position.
		Integer[] rows = new Integer[NAMES.length];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = i;
		}
		list.setAdapter(new ArrayAdapter<Integer>(getActivity(), R.layout.fragment_launcher_row, rows) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = convertView;
				if (row == null) {
					row = LayoutInflater.from(getContext()).inflate(R.layout.fragment_launcher_row, parent, false);
				}
				((ImageView) row.findViewById(R.id.launcher_row_icon)).setImageResource(THUMBS[position]);
				((TextView) row.findViewById(R.id.launcher_row_name)).setText(NAMES[position]);
				return row;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
				applyIn(position);
			}
		});
		return view;
	}

	/** Applies the theme in the launcher at position i of the table. */
	public void applyIn(int i) {
		Log.i(TAG, "applyIn " + PACKAGES[i]);
		// This app's own package name is what every launcher receives as the theme.
		String theme = getActivity().getPackageName();
		PackageManager pm = getActivity().getPackageManager();
		ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "apply_launcher", PACKAGES[i], null).build());
		try {
			// Only checks that the package is present; flag 0 asks for no extra info.
			pm.getPackageInfo(PACKAGES[i], 0);
		} catch (PackageManager.NameNotFoundException e) {
			notInstalled(i);
			return;
		}
		Intent intent;
		// Case one is a public action that is not a broadcast, started as an activity; index 1,
		// for example, starts its action with the package under its extra key.
		if (ACTIONS[i] != null && !BROADCAST[i]) {
			intent = themeIntent(i, theme);
		} else {
			// Case two: broadcast rows (indices 5 and 6) send the theme intent, then go on to open
			// the launcher. Case three: rows with no action only open it.
			if (BROADCAST[i]) {
				getActivity().sendBroadcast(themeIntent(i, theme));
			}
			// The launcher itself is opened; without a public intent the user applies as Help
			// tells.
			intent = pm.getLaunchIntentForPackage(PACKAGES[i]);
			// A package with no launchable activity gives null and is reported as not installed.
			if (intent == null) {
				notInstalled(i);
				return;
			}
			// Broadcast rows have an action, so their extra already went in the broadcast and is
			// not put on the launch intent.
			if (ACTIONS[i] == null && EXTRAS[i] != null) {
				intent.putExtra(EXTRAS[i], theme);
			}
		}
		// Starting can still find no matching activity, for example when the installed launcher
		// does not declare the theme action.
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			notInstalled(i);
		}
	}

	private void notInstalled(int i) {
		// launcher_not_installed takes the launcher's display name as its format argument.
		Toast.makeText(getActivity(), getString(R.string.launcher_not_installed, getString(NAMES[i])), Toast.LENGTH_SHORT).show();
	}

	private Intent themeIntent(int i, String theme) {
		// Puts the package under the row's extra key, and two rows, matched by package, get one
		// more extra. Index 5 gets type 1, and index 8 gets the icon theme type "GO".
		Intent intent = new Intent(ACTIONS[i]);
		intent.putExtra(EXTRAS[i], theme);
		if ("com.gau.go.launcherex".equals(PACKAGES[i])) {
			intent.putExtra("type", 1);
		} else if ("com.teslacoilsw.launcher".equals(PACKAGES[i])) {
			intent.putExtra("com.teslacoilsw.launcher.extra.ICON_THEME_TYPE", "GO");
		}
		return intent;
	}
}
