/*
 * Drives the settings screen through Robolectric; item 3 of the right drawer opens it. The tests
 * read the cache and temp sizes, press the clear buttons, pick an app theme in a radio dialog, and
 * open the changelog. The helpers click a list item and settle, write a zero-filled file of a set
 * length, and read a TextView's text after checking that it is visible. The last test checks
 * SettingsFrag.humanReadableByteCount in SI and binary units, and checks that
 * ChangeLogUtil.checkBuild answers differently the second time it is given the same preferences.
 */
package braroza.kitkat.launcher.experience;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import braroza.kitkat.launcher.experience.dialog.ChangelogDialog;
import braroza.kitkat.launcher.experience.fragment.SettingsFrag;
import braroza.kitkat.launcher.experience.util.ChangeLogUtil;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/** Settings, its sizes and clear buttons, the app theme and the changelog. */
public class SettingsTest extends AppTest {

	/**
	 * Clicks with a null view and uses the position as the row id too, then settles before
	 * returning, so calls can be chained as in click(click(...)).
	 */
	private static MainActivity click(MainActivity activity, int list, int position) {
		((ListView) activity.findViewById(list)).performItemClick(null, position, position);
		settle();
		return activity;
	}

	/**
	 * Creates the folder if needed and writes f.bin with exactly that many zero bytes, overwriting
	 * any earlier f.bin; the size assertions depend on this exact length.
	 */
	private static File write(File dir, int bytes) throws Exception {
		dir.mkdirs();
		File file = new File(dir, "f.bin");
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[bytes]);
		out.close();
		return file;
	}

	private static String shown(MainActivity activity, int id) {
		TextView view = (TextView) activity.findViewById(id);
		// Fails the test if the view is hidden, so a size label the screen never shows cannot pass
		// on its text alone.
		assertEquals(View.VISIBLE, view.getVisibility());
		return view.getText().toString();
	}

	@Test
	public void sizesShowAndClearButtonsEmptyCacheAndTemp() throws Exception {
		changelogSeen();
		// Writes 1500 bytes into the wallpaper folder under the app's external folder; with SI
		// units 1500 gives 1.5 kB, the temp size asserted below.
		File temp = write(new File(Environment.getExternalStorageDirectory(), context.getString(R.string.main_external_storage_folder) + "/"
				+ context.getString(R.string.theme_external_storage_folder) + "/" + context.getString(R.string.wallpaper_external_storage_folder)), 1500);
		File cache = write(context.getCacheDir(), 2000);
		MainActivity activity = click(startMain(), R.id.right_drawer, 3);
		// The cache holds at least the 2000 bytes just written, but other files may add more, so
		// the expected text is built from the same getCacheSize call rather than a fixed string.
		assertTrue(ThemeApp.getCacheSize() >= 2000);
		assertEquals("Current Cache Size " + SettingsFrag.humanReadableByteCount(ThemeApp.getCacheSize(), true), shown(activity, R.id.cachetext));
		assertEquals("Current Temp Size 1.5 kB", shown(activity, R.id.appdirectorytext));

		// The cache button must delete the file written above and fill the separate updated label,
		// which then reads 0 B.
		activity.findViewById(R.id.cachebutton).performClick();
		assertFalse(cache.exists());
		assertEquals("0 B", shown(activity, R.id.cachetextupdated));
		activity.findViewById(R.id.appdirectorybutton).performClick();
		assertFalse(temp.exists());
		assertEquals("0 B", shown(activity, R.id.appdirectorytextupdated));
	}

	@Test
	public void appThemeChoiceThemesTheRecreatedActivityAndChangelogOpens() {
		changelogSeen();
		// Position 1 is stored before the start so the activity comes up dark, and the radio
		// dialog's checked item must match it.
		SharedPreferences theme = context.getSharedPreferences("app_theme", 0);
		theme.edit().putInt("position", 1).commit();
		ActivityController<MainActivity> controller = start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		MainActivity activity = click(click(controller.get(), R.id.right_drawer, 3), R.id.listview_theme_app, 0);
		assertEquals(R.style.AppTheme_Dark, activity.getThemeResId());
		AlertDialog dialog = (AlertDialog) ((android.support.v4.app.DialogFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("app_theme_radio")).getDialog();
		assertEquals(1, dialog.getListView().getCheckedItemPosition());
		// Choosing item 2 and confirming writes the position to app_theme at once, but the theme
		// changes only once the activity is recreated.
		dialog.getListView().performItemClick(null, 2, 2);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(2, theme.getInt("position", -1));
		controller.recreate();
		settle();
		assertEquals(R.style.AppTheme_LightDark, controller.get().getThemeResId());

		// Item 0 of the second settings list opens the changelog under the tag Dialog.
		click(controller.get(), R.id.listview_theme, 0);
		assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("Dialog") instanceof ChangelogDialog);
	}

	@Test
	public void byteCountUnitsAndChangelogOncePerBuild() {
		// 999 stays in bytes with SI units; in binary units 1000 is below 1024, so it also stays
		// in bytes; 1500 / 1000 gives 1.5 kB and 1536 / 1024 gives 1.5 KiB.
		assertEquals("999 B", SettingsFrag.humanReadableByteCount(999, true));
		assertEquals("1000 B", SettingsFrag.humanReadableByteCount(1000, false));
		assertEquals("1.5 kB", SettingsFrag.humanReadableByteCount(1500, true));
		assertEquals("1.5 KiB", SettingsFrag.humanReadableByteCount(1536, false));

		SharedPreferences prefs = context.getSharedPreferences("changelog", 0);
		// With a stored build one below the current one, the first check gives 0 and the second
		// gives 1, so the check must record the current build in prefs when it runs.
		prefs.edit().putInt("changelog_build", BuildConfig.VERSION_CODE - 1).commit();
		assertEquals(0, ChangeLogUtil.checkBuild(null, prefs));
		assertEquals(1, ChangeLogUtil.checkBuild(null, prefs));
	}
}
