/*
 * Shows the settings screen. It has two size readouts with buttons that clear the cache and the
 * temp directory, and two lists built from string arrays whose first rows open the app theme
 * dialog and the changelog dialog. onActivityCreated finds every view, fills the size labels and
 * wires up the buttons and list clicks. Each list click sends an analytics event before it acts.
 * Sizes are formatted by humanReadableByteCount in decimal units, and the theme dialog receives
 * the position saved in the "app_theme" preferences as its "position" argument.
 */
package braroza.kitkat.launcher.experience.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import braroza.kitkat.launcher.experience.R;
import braroza.kitkat.launcher.experience.ThemeApp;
import braroza.kitkat.launcher.experience.dialog.ChangelogDialog;
import braroza.kitkat.launcher.experience.dialog.settings.AppThemeDialog;
import braroza.kitkat.launcher.experience.fragment.adapters.ListArrayAdapter;

import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;


public class SettingsFrag extends Fragment {

	final String TAG = "SettingsFrag";
	
	public void onStart() {
		super.onStart();
		ThemeApp.getGaTracker().send(MapBuilder.createAppView().set(Fields.SCREEN_NAME, TAG).build());
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_settings_list, container, false);
	}
	
	/**
	 * Takes the exponent as the whole part of log base unit of bytes, divides bytes by unit to
	 * that power and keeps one decimal, using the default locale's number format. With si true,
	 * 1500000 gives log1000 ≈ 2.06, so exp is 2, the prefix is "M" and the result is "1.5 MB".
	 * With si false, 2048 gives exp 1 and "2.0 KiB". Anything below one unit, zero and negatives
	 * included, returns plain bytes such as "999 B". Long.MAX_VALUE is about 9.2 EB, so exp never
	 * passes 6 and the six prefixes cover every long.
	 */
	public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		final ListView listview_theme_app = (ListView) getView().findViewById(R.id.listview_theme_app);
		final ListView listview_theme = (ListView) getView().findViewById(R.id.listview_theme);
		final TextView cacheText = (TextView) getView().findViewById(R.id.cachetext);
		final TextView cacheTextUpdated = (TextView) getView().findViewById(R.id.cachetextupdated);
		final Button cacheButton = (Button) getView().findViewById(R.id.cachebutton);
		final TextView appdirectoryText = (TextView) getView().findViewById(R.id.appdirectorytext);
		final TextView appdirectoryTextUpdated = (TextView) getView().findViewById(R.id.appdirectorytextupdated);
		final Button appdirectoryButton = (Button) getView().findViewById(R.id.appdirectorybutton);
		
		// Both sizes are read once when the screen is built, and the labels change only when a
		// button is pressed.
		long cachesize = ThemeApp.getCacheSize();
		cacheText.setText("Current Cache Size " + humanReadableByteCount(cachesize, true));
		
		long appdirectorysize = ThemeApp.getDirectorySize();
		appdirectoryText.setText("Current Temp Size " + humanReadableByteCount(appdirectorysize, true));
		
		cacheButton.setOnClickListener (new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ThemeApp.trimCache(getActivity());
				Toast.makeText(getActivity(), "Cache Cleared Successfully", Toast.LENGTH_SHORT).show(); 
				// The original label is swapped for the updated one.
				cacheText.setVisibility(View.GONE);
				cacheTextUpdated.setVisibility(View.VISIBLE);
				// The size is read again after trimming, so the new label shows what remains
				// rather than the old total.
				long cachesize = ThemeApp.getCacheSize();
				cacheTextUpdated.setText(humanReadableByteCount(cachesize, true));
			}
		});
		
		appdirectoryButton.setOnClickListener (new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ThemeApp.trimDirectory();
				Toast.makeText(getActivity(), "Temp Cleared Successfully", Toast.LENGTH_SHORT).show();
				// Same swap as for the cache, so the temp readout also switches to its updated
				// label.
				appdirectoryText.setVisibility(View.GONE);
				appdirectoryTextUpdated.setVisibility(View.VISIBLE);
				long appdirectorysize = ThemeApp.getDirectorySize();
				appdirectoryTextUpdated.setText(humanReadableByteCount(appdirectorysize, true));
			}
		});
		
		final String[] header_theme_app = getResources().getStringArray(R.array.settings_theme_app);
		
		final String[] header_theme = getResources().getStringArray(R.array.settings_theme);
		
		final String[] details_theme_app = getResources().getStringArray(R.array.settings_details_theme_app);
		
		final String[] details_theme = getResources().getStringArray(R.array.settings_details_theme);
		
		// Each adapter gets a header array together with its matching details array from
		// resources.
		final ListArrayAdapter adapter_theme_app = new ListArrayAdapter(getActivity(), header_theme_app, details_theme_app);
		listview_theme_app.setAdapter(adapter_theme_app);
		
		final ListArrayAdapter adapter_theme = new ListArrayAdapter(getActivity(), header_theme, details_theme);
		listview_theme.setAdapter(adapter_theme);
		
		listview_theme_app.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				//send google analytics event handler
				ThemeApp.getGaTracker().send(MapBuilder .createEvent("ui_action", "button_press",
                		"change_app_theme", null) .build());
				
				// Only position 0 has an action, so other rows still send the analytics event but
				// do nothing more.
				switch (position) {
					case 0: {
						showAppThemeDialog(); 
						break; 
					}
				}
			}	
		});
		
		listview_theme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				//send google analytics event handler
				ThemeApp.getGaTracker().send(MapBuilder .createEvent("ui_action", "button_press",
                		"changlog_dialog_from_settings", null) .build());
				
				// This is the manager that this fragment belongs to, not its child manager, so the
				// changelog dialog is added beside the fragment.
				final FragmentManager fm = getFragmentManager();
				switch (position) {
					case 0: {
						ChangelogDialog alert = new ChangelogDialog();
				   		alert.show(fm, "Dialog");
						break; 
					}
				}
			}	
		});
	}
		
	public void showAppThemeDialog() {
		final FragmentManager fm = getFragmentManager();
		AppThemeDialog alert_theme = new AppThemeDialog();
		Bundle b = new Bundle();
		// Falls back to position 0 when nothing has been saved under "position".
		int prefPosition = getActivity().getSharedPreferences("app_theme", Context.MODE_PRIVATE).getInt("position", 0);
       	b.putInt("position", prefPosition);
       	alert_theme.setArguments(b);
   		alert_theme.show(fm, "app_theme_radio");	
	}
}
