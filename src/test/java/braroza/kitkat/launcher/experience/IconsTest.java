/*
 * Covers IconsFrag and the icon pick and search built on it. It checks the seven ViewPager pages,
 * finding each page's fragment by the tag FragmentPagerAdapter gives it, and compares cell
 * drawables by resource id through Robolectric shadows. It covers restoring from saved state, each
 * pick intent returning a ShortcutIconResource, search suggestions through IconProvider and
 * IconDatabase, and the changelog dialog's icon grid. ClickBoolean, IconBoolean and IconLoad's
 * dock list are static and outlive an activity, so tests set them by hand to stand for a fresh
 * process.
 */
package braroza.kitkat.launcher.experience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import braroza.kitkat.launcher.experience.dialog.ChangelogDialog;
import braroza.kitkat.launcher.experience.fragment.HomeFrag;
import braroza.kitkat.launcher.experience.fragment.IconsFrag;
import braroza.kitkat.launcher.experience.fragment.icons.ClickBoolean;
import braroza.kitkat.launcher.experience.fragment.icons.IconBoolean;
import braroza.kitkat.launcher.experience.fragment.icons.fragment.Icons_base;
import braroza.kitkat.launcher.experience.fragment.icons.fragment.Icons_docks;
import braroza.kitkat.launcher.experience.icons.core.IconDatabase;
import braroza.kitkat.launcher.experience.icons.core.IconLoad;
import braroza.kitkat.launcher.experience.icons.core.IconProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;

/** The icon pages, the icon pick and the icon search; and the rules under them. */
public class IconsTest extends AppTest {

	@Test
	public void iconsDrawerShowsSevenPagesWithTheirIconsAndSearch() throws Exception {
		changelogSeen();
		ActivityController<MainActivity> controller = start(new Intent(Intent.ACTION_MAIN));
		MainActivity activity = openIcons(controller);
		ViewPager pager = pager(activity);
		// The expected page titles, in page order.
		int[] titles = {R.string.icon_section1, R.string.icon_section2, R.string.icon_section3,
				R.string.icon_section4, R.string.icon_section5, R.string.icon_section6, R.string.icon_section7};
		assertEquals(7, pager.getAdapter().getCount());
		for (int i = 0; i < 7; i++) {
			assertEquals(activity.getString(titles[i]), pager.getAdapter().getPageTitle(i));
		}
		// The games page shows icon_pack_games, the docks page dock_pack.
		pager.setCurrentItem(2, false);
		settle();
		Icons_base games = (Icons_base) page(activity, 2);
		// assertCells requires both the adapter count and the child count to be 3, so all three
		// cells must be laid out.
		assertCells(games.getGridView(), R.drawable.ic_chess, R.drawable.ic_puzzle, R.drawable.ic_racing);
		pager.setCurrentItem(6, false);
		settle();
		Icons_docks docks = (Icons_docks) page(activity, 6);
		assertCells(docks.getListView(), R.drawable.dock_glass, R.drawable.dock_dark);
		Menu menu = shadowOf(activity).getOptionsMenu();
		assertNotNull(menu.findItem(R.id.search));
		// Prepared again without a rebuild, as before the menu shows: still one search item.
		activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
		assertEquals(1, menu.size());

		// A resume with the rebuild flag set hands the pager the rebuilt adapter.
		PagerAdapter built = pager.getAdapter();
		// Setting the flag and running pause then resume must swap in a new adapter. That new
		// adapter must be the same object as the fragment's mSectionsPagerAdapter.
		IconBoolean.setValue(true);
		controller.pause().resume();
		assertNotSame(built, pager.getAdapter());
		assertSame(((IconsFrag) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)).mSectionsPagerAdapter, pager.getAdapter());
	}

	@Test
	public void iconPagesComeBackWhenANewProcessRestoresThem() throws Exception {
		changelogSeen();
		ActivityController<MainActivity> first = start(new Intent(Intent.ACTION_MAIN));
		pager(openIcons(first)).setCurrentItem(6, false);
		settle();
		Bundle state = new Bundle();
		// The bundle collects the saved state of the activity and its fragments for the restore
		// below.
		first.pause().saveInstanceState(state).stop();
		// The new process has not loaded its dock list yet.
		IconLoad.setDocks(null);
		// setup(state) restores from the bundle, so the pages come from saved fragments rather
		// than a fresh click.
		MainActivity restored = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup(state).get();
		pager(restored);
		// Page 5 is expected to show ic_notes, ic_flashlight and ic_weather.
		assertCells(((Icons_base) page(restored, 5)).getGridView(), R.drawable.ic_notes, R.drawable.ic_flashlight, R.drawable.ic_weather);
		assertCells(((Icons_docks) page(restored, 6)).getListView(), R.drawable.dock_glass, R.drawable.dock_dark);
	}

	@Test
	public void eachPickIntentOpensIconsAndATapReturnsThatIcon() throws Exception {
		changelogSeen();
		// As launchers send them; each must reach MainActivity through the manifest.
		Intent[] picks = {new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"),
				new Intent(Intent.ACTION_PICK).setType("image/*"), new Intent("org.adw.launcher.icons.ACTION_PICK_ICON")};
		for (Intent pick : picks) {
			// resolveActivity with flags 0 uses the manifest's filters, so each pick intent must
			// reach MainActivity on its own.
			assertEquals(MainActivity.class.getName(), context.getPackageManager().resolveActivity(pick, 0).activityInfo.name);
			// As in a new process, so that this action must set pick mode itself.
			ClickBoolean.setValue(false);
			MainActivity activity = start(pick).get();
			pager(activity);
			GridView grid = ((Icons_base) page(activity, 0)).getGridView();
			// icon_pack_new: ic_camera, ic_weather, ic_drive
			grid.getChildAt(1).findViewById(R.id.overlay).performClick();
			assertReturned(activity, R.drawable.ic_weather);
		}
	}

	@Test
	public void recreatedAfterPickAndNavigationKeepsTheScreenChosenSince() throws Exception {
		changelogSeen();
		ActivityController<MainActivity> picking = start(new Intent(Intent.ACTION_PICK).setType("image/*"));
		((ListView) picking.get().findViewById(R.id.left_drawer)).performItemClick(null, 1, 1);
		settle();
		picking.recreate();
		settle();
		assertTrue(picking.get().getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFrag);
	}

	@Test
	public void searchSuggestionReturnsItsIconInPickModeElseToast() throws Exception {
		changelogSeen();
		Cursor suggestions = context.getContentResolver().query(Uri.parse("content://" + IconProvider.AUTHORITY
				+ "/" + SearchManager.SUGGEST_URI_PATH_QUERY + "/cam"), null, null, null, null);
		assertEquals(1, suggestions.getCount());
		suggestions.moveToFirst();
		// The single match is the ic_camera icon, whose display text is "ic camera".
		assertEquals("ic camera", suggestions.getString(suggestions.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
		// The search system sends searchable.xml's intent data with the row's data id appended.
		String rowId = suggestions.getString(suggestions.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID));
		suggestions.close();
		// The action and data prefix are read from searchable.xml itself, so the intent matches
		// what the search system sends.
		Intent chosen = new Intent(searchableAttribute("searchSuggestIntentAction"),
				Uri.parse(searchableAttribute("searchSuggestIntentData") + "/" + rowId));

		ActivityController<MainActivity> picking = start(new Intent(Intent.ACTION_PICK).setType("image/*"));
		// newIntent delivers the chosen suggestion to the activity that is already in pick mode.
		picking.newIntent(chosen);
		assertReturned(picking.get(), R.drawable.ic_camera);

		// A new process: the static flag outlives the finished pick.
		ClickBoolean.setValue(false);
		MainActivity plain = start(chosen).get();
		// Without pick mode, the suggestion only shows a toast, and the activity stays open.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Select Picture"));
		assertFalse(plain.isFinishing());
	}

	@Test
	public void iconDatabaseHoldsEachNamedIconOnceAndMatchesByPrefix() throws Exception {
		IconDatabase database = new IconDatabase(context);
		String[] columns = {SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_ICON_1};
		// When nothing matches, the result is null rather than an empty cursor.
		assertNull(database.getWordMatches("xyz", columns));
		Cursor flash = database.getWordMatches("flash", columns);
		assertEquals(1, flash.getCount());
		// getInt is read without moveToFirst, so getWordMatches must return a cursor already on
		// its first row.
		assertEquals(R.drawable.ic_flashlight, flash.getInt(1));
		flash.close();
		// Every row's name begins with the word "ic"; names repeated across arrays count once.
		HashSet<String> names = new HashSet<String>();
		// These six arrays make up the expected set. The dock pack is not among them.
		int[] arrays = {R.array.icon_pack_new, R.array.icon_pack_apps, R.array.icon_pack_games,
				R.array.icon_pack_google, R.array.icon_pack_system, R.array.icon_pack_misc};
		for (int array : arrays) {
			for (String name : context.getResources().getStringArray(array)) {
				names.add(name);
			}
		}
		Cursor all = database.getWordMatches("ic", columns);
		// A HashSet drops names repeated across arrays. For example, a name in two arrays counts
		// once, and the row count must equal the number of distinct names.
		assertEquals(names.size(), all.getCount());
		all.close();
		// The intent data column comes under its own name and leaves the icon column as stored.
		Cursor data = database.getWordMatches("flash", new String[] {SearchManager.SUGGEST_COLUMN_ICON_1, SearchManager.SUGGEST_COLUMN_INTENT_DATA});
		assertEquals(R.drawable.ic_flashlight, data.getInt(0));
		// Asking for ICON_1 and then INTENT_DATA must keep the drawable id at index 0 and put
		// INTENT_DATA at index 1.
		assertEquals(1, data.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA));
		data.close();
	}

	@Test
	public void changelogDialogGridShowsTheNewIcons() throws Exception {
		// Without changelogSeen, the start shows ChangelogDialog under the tag "Dialog".
		MainActivity activity = startMain();
		ChangelogDialog dialog = (ChangelogDialog) activity.getSupportFragmentManager().findFragmentByTag("Dialog");
		final GridView grid = (GridView) dialog.getDialog().findViewById(R.id.icon_grid);
		// The grid is filled later, so the test waits for both the adapter and the laid-out
		// children.
		waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
		assertCells(grid, R.drawable.ic_camera, R.drawable.ic_weather, R.drawable.ic_drive);
	}

	private static MainActivity openIcons(ActivityController<MainActivity> controller) {
		ListView left = (ListView) controller.get().findViewById(R.id.left_drawer);
		// Row 4 of the left drawer is Icons.
		left.performItemClick(left.getAdapter().getView(4, null, left), 4, 4);
		return controller.get();
	}

	/** Waits for IconsFrag's pages to be built and returns its pager. */
	private static ViewPager pager(MainActivity activity) throws Exception {
		// Settles first so the fragment is attached, waits for the pager's adapter to be set, then
		// settles again so the page fragments exist.
		settle();
		Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertTrue(shown instanceof IconsFrag);
		final ViewPager pager = ((IconsFrag) shown).mViewPager;
		waitFor(() -> pager.getAdapter() != null);
		settle();
		return pager;
	}

	/** The fragment FragmentPagerAdapter made for the page. */
	private static Fragment page(MainActivity activity, int position) {
		IconsFrag icons = (IconsFrag) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		// FragmentPagerAdapter tags each page "android:switcher:<pager id>:<item id>", and the
		// default item id is the position.
		return icons.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
	}

	/** The list shows exactly these drawables, in this order. */
	private static void assertCells(AbsListView list, int... drawables) {
		assertEquals(drawables.length, list.getAdapter().getCount());
		// Checking the child count as well as the adapter count means every cell must actually be
		// laid out.
		assertEquals(drawables.length, list.getChildCount());
		for (int i = 0; i < drawables.length; i++) {
			View cell = list.getChildAt(i);
			// Grid cells may be ImageViews themselves, while list rows hold their image in
			// wp_thumb.
			ImageView image = (ImageView) (cell instanceof ImageView ? cell : cell.findViewById(R.id.wp_thumb));
			// getCreatedFromResId gives the resource id the drawable was loaded from, so this
			// compares drawables by id.
			assertEquals(drawables[i], shadowOf(image.getDrawable()).getCreatedFromResId());
		}
	}

	private static void assertReturned(Activity activity, int drawable) {
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		// The result must hold a ShortcutIconResource, whose resourceName is the full
		// "package:type/name" of the drawable, and also an "icon" extra.
		Intent.ShortcutIconResource icon = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		assertEquals(activity.getResources().getResourceName(drawable), icon.resourceName);
		assertNotNull(result.getParcelableExtra("icon"));
	}

	private String searchableAttribute(String name) throws Exception {
		XmlResourceParser parser = context.getResources().getXml(R.xml.searchable);
		// Skips forward to the first start tag, the root element, whose attributes sit in the
		// android namespace.
		while (parser.next() != XmlResourceParser.START_TAG) {
		}
		return parser.getAttributeValue("http://schemas.android.com/apk/res/android", name);
	}
}
