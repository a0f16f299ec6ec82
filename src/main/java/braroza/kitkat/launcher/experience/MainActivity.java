/*
 * Hosts every screen of the theme app in one content frame, swapping fragments when a drawer item
 * is chosen or when an intent arrives to view a search result, set a wallpaper or pick an icon.
 * The wallpaper manifest is fetched through RestClient, and the reply comes back to onResponse or
 * onFailure. Shared flags in WallpaperBoolean (ready, load, back pressed) decide whether a waiting
 * dialog is dismissed and a WallpaperFrag opened. The static node holds the first category and
 * feeds every wallpaper list; it is kept across recreation through the saved state. Background
 * tasks in the fragments call back here to show and dismiss progress dialogs, then hand off to the
 * crop screen, the wallpaper manager or an email chooser.
 */
package braroza.kitkat.launcher.experience;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.Toast;

import braroza.kitkat.launcher.experience.dialog.ChangelogDialog;
import braroza.kitkat.launcher.experience.dialog.ProgressDialogCrop;
import braroza.kitkat.launcher.experience.dialog.ProgressDialogIconRequest;
import braroza.kitkat.launcher.experience.dialog.settings.AppThemeDialog;
import braroza.kitkat.launcher.experience.fragment.AboutFrag;
import braroza.kitkat.launcher.experience.fragment.ContactFrag;
import braroza.kitkat.launcher.experience.fragment.HelpFrag;
import braroza.kitkat.launcher.experience.fragment.HomeFrag;
import braroza.kitkat.launcher.experience.fragment.IconRequestFrag;
import braroza.kitkat.launcher.experience.fragment.IconsFrag;
import braroza.kitkat.launcher.experience.fragment.LauncherFrag;
import braroza.kitkat.launcher.experience.fragment.LicenseFrag;
import braroza.kitkat.launcher.experience.fragment.SettingsFrag;
import braroza.kitkat.launcher.experience.fragment.WallpaperFrag;
import braroza.kitkat.launcher.experience.fragment.WallpaperFullFrag;
import braroza.kitkat.launcher.experience.fragment.drawer.AbstractNavDrawerActivity;
import braroza.kitkat.launcher.experience.fragment.drawer.NavDrawerActivityConfiguration;
import braroza.kitkat.launcher.experience.fragment.drawer.NavDrawerAdapter;
import braroza.kitkat.launcher.experience.fragment.drawer.NavDrawerAdapterRight;
import braroza.kitkat.launcher.experience.fragment.drawer.NavDrawerItem;
import braroza.kitkat.launcher.experience.fragment.drawer.NavMenuHeader;
import braroza.kitkat.launcher.experience.fragment.drawer.NavMenuItem;
import braroza.kitkat.launcher.experience.fragment.icons.ClickBoolean;
import braroza.kitkat.launcher.experience.fragment.icons.LoadBoolean;
import braroza.kitkat.launcher.experience.icons.core.IconLoad;
import braroza.kitkat.launcher.experience.icons.core.IntentUtil;
import braroza.kitkat.launcher.experience.util.ApplyTheme;
import braroza.kitkat.launcher.experience.util.ChangeLogUtil;
import braroza.kitkat.launcher.experience.util.booleans.WallpaperBoolean;
import braroza.kitkat.launcher.experience.wallpaper.core.CurrentPixels;
import braroza.kitkat.launcher.experience.wallpaper.core.NetworkUtil;
import braroza.kitkat.launcher.experience.wallpaper.core.NodeCategory;
import braroza.kitkat.launcher.experience.wallpaper.core.NodeWallpaper;
import braroza.kitkat.launcher.experience.wallpaper.core.OnFragmentClickListener;
import braroza.kitkat.launcher.experience.wallpaper.core.RestClient;
import braroza.kitkat.launcher.experience.wallpaper.core.RestClientHandler;
import com.soundcloud.android.crop.Crop;

import com.crashlytics.android.Crashlytics;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Besides being the drawer activity, this class is the listener for manifest replies, theme
 * choice, wallpaper clicks and the start and end of the wallpaper and icon request tasks.
 */
public class MainActivity extends AbstractNavDrawerActivity implements RestClientHandler.OnRestResponseHandler, AppThemeDialog.AlertPositiveListener_app_theme, OnFragmentClickListener,
WallpaperFullFrag.TaskCallbacks, IconRequestFrag.TaskCallbacks {

	/**
	 * The single manager behind every replace into R.id.content_frame and every tagged progress
	 * dialog in this class.
	 */
	private FragmentManager fm = getSupportFragmentManager();
	/**
	 * Points at the most recently created instance, set in onCreate.
	 */
	public static Activity activity;
    /**
     * Full category list from the last successful manifest reply.
     */
    public ArrayList<NodeCategory> mDataCat;
	/**
	 * First category of the manifest; static and saved under KEY_LIST_DATA, and every
	 * WallpaperFrag built here reads its wallpaperList.
	 */
	public static NodeCategory node;
    /**
     * Created only on the unlicensed path in onCreate, so getHandler returns null otherwise.
     */
    public static Handler mHandler;
    private final String TAG = "MainActivity";
    /**
     * Each of these three dialogs is created in one task's pre-execute callback and dismissed in
     * the matching post-execute callback.
     */
    private ProgressDialog wallpaperExport;
    private ProgressDialog wallpaperWait;
    private ProgressDialog wallpaperLoading;


    /**
     * Bundle key under which node is saved and restored.
     */
    private final String KEY_LIST_DATA = "list_cache";

	/**
	 * Raised by the first back press and cleared 2000 ms later; a second press while it is up
	 * exits.
	 */
	boolean doubleBackToExitPressedOnce = false;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");

        // The theme goes in before super.onCreate, since a theme set after views are inflated does
        // not restyle them.
        ApplyTheme.applyThemeMain(this);
		super.onCreate(savedInstanceState);
        Crashlytics.start(this);
		activity = this;

        // Starts the manifest fetch early. Unless a caller has cleared the load flag, the reply
        // only fills node and marks wallpapers ready, so a later Wallpaper selection opens at
        // once.
        loadData();

        // The check is read from the "PREFERENCE" file with false as the default, so a first run
        // always lands on LicenseFrag. Otherwise a fresh start shows Home and a restored one only
        // brings back node.
        Boolean licensed = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("license_check", false);
        if(!licensed){
            mHandler = new Handler();
            fm.beginTransaction().replace(R.id.content_frame, new LicenseFrag(), "LicenseFrag").commit();
        } else if (savedInstanceState == null) {
            Log.i(TAG, "savedInstanceState is null");
            changelogPopup();
            fm.beginTransaction().replace(R.id.content_frame, new HomeFrag(), "HomeFrag").commit();
            // Row 0 of the left drawer is the header, so row 1 is Home.
            mDrawerListLeft.setItemChecked(1, true);
        } else {
            Log.i(TAG, "savedInstanceState not null");
            // This is null when node was null at save time, because onSaveInstanceState skips the
            // key then.
            node = (NodeCategory) savedInstanceState.get(KEY_LIST_DATA);
        }

        // A recreated activity still holds its first intent, which was handled when it came in;
        // handling it again would undo the screens chosen since.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
    }

    @Override
    public void onStart() {
        Log.i(TAG, "onStart");
        super.onStart();
        // Send a screen view.
        ThemeApp.getGaTracker().send(MapBuilder.createAppView().set(Fields.SCREEN_NAME, TAG).build());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent");
        handleIntent(intent);
    }

    /**
     * Routes an intent by its action through three separate checks: a search suggestion returns an
     * icon, a set-wallpaper request opens or waits for the wallpaper list, and a pick request
     * opens IconsFrag in pick mode.
     */
    private void handleIntent(Intent intent) {
        Log.i(TAG, "handleIntent");
        String action = intent.getAction();

            if (Intent.ACTION_VIEW.equals(action)){
                Log.i(TAG, "ACTION_VIEW");
                Uri uri = intent.getData();

                // The suggestion URI is queried for its row; the SUGGEST_COLUMN_ICON_1 column
                // holds the selected icon as an int, which IntentUtil.endWithIcon receives.
                Cursor cursor = managedQuery(uri, null, null, null, null);
                // Within this class ClickBoolean is set true only by the pick branch below, so a
                // search result returns an icon only after the app was opened to pick one;
                // otherwise the user is told how to get there.
                if(ClickBoolean.getValue()){
                    Log.i(TAG, "ClickBoolean = true");
                    if (cursor != null) {
                        // Only the first row of the cursor is read.
                        cursor.moveToFirst();
                        int selectedIcon = cursor.getInt(cursor
                                .getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_ICON_1));
                        Log.i(TAG + "List Click URI", String.valueOf(selectedIcon));
                        IntentUtil.endWithIcon(this, selectedIcon);
                    }
                    } else {
                    Toast.makeText(this, "To select icons from search you need to choose \"Select Picture\" when changing icons on homescreen", Toast.LENGTH_LONG).show();
                }
            }

        // Cleared for every intent and raised only for ACTION_SET_WALLPAPER, so the flag tells
        // whether the app was opened as a wallpaper chooser.
        WallpaperBoolean.setWallpaperAction(false);
        // Three cases follow, checked in order: the manifest is ready, there is no network, or the
        // app must wait for a fetch.
        if (action != null && action.equalsIgnoreCase(Intent.ACTION_SET_WALLPAPER)) {
            WallpaperBoolean.setWallpaperAction(true);
            Log.i(TAG, "ACTION_SET_WALLPAPER");
            if(WallpaperBoolean.getWallpaperReady()){
                Fragment walls = new WallpaperFrag();
                Bundle args = new Bundle();
                // node cannot be null here, because onResponse assigns node before it sets the
                // ready flag.
                args.putSerializable(WallpaperFrag.BUNDLE_TAG, node.wallpaperList);
                walls.setArguments(args);
                fm.beginTransaction().replace(R.id.content_frame, walls, "WallpaperFrag").commit();
                setTitle(getResources().getString(R.string.wallpaper_title));
                // Row 3 of the left drawer is Wallpaper.
                mDrawerListLeft.setItemChecked(3, true);
            } else if(!NetworkUtil.getNetworkState(this)){
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("No Connection Found.");
                alert.setMessage("Wallpapers are stored on Cloud Server. Please connect to the internet and try again");
                alert.setIcon(R.drawable.theme_icon);
                alert.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Build and send an Event.
                        ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "apply_wallpaper", "No Internet", null).build());
                    }
                });
                alert.show();
            } else {
                // With the manifest not yet loaded, the load flag is set to false. That tells
                // onResponse to dismiss this dialog and open WallpaperFrag when data arrives, or
                // onFailure to dismiss it when none can. The dialog cannot be cancelled, so it
                // stays up until then.
                WallpaperBoolean.setWallpaperLoad(false);
                wallpaperWait = new ProgressDialog(this);
                wallpaperWait.setMessage("Initializing Wallpapers");
                wallpaperWait.setCancelable(false);
                wallpaperWait.show();
                loadData();
            }
        }

        // Two platform pick actions and one launcher icon-pick action all lead to the icon grid.
        if (action != null && (action.equalsIgnoreCase(Intent.ACTION_GET_CONTENT)
                || action.equalsIgnoreCase(Intent.ACTION_PICK)
                || action.equalsIgnoreCase("org.adw.launcher.icons.ACTION_PICK_ICON"))) {
            Log.i(TAG, "ACTION_PICK");
            // The two branches differ only in that LoadBoolean is raised when IconLoad has no app
            // icons yet. Both set ClickBoolean so that a chosen icon is returned to the caller.
            if(IconLoad.getIconsApps() != null){
                fm.beginTransaction().replace(R.id.content_frame, new IconsFrag(), "IconsFrag").commit();
                setTitle(getResources().getString(R.string.icon_title));
                // Row 4 of the left drawer is Icons.
                mDrawerListLeft.setItemChecked(4, true);
                ClickBoolean.setValue(true);
            } else {
                LoadBoolean.setValue(true);
                fm.beginTransaction().replace(R.id.content_frame, new IconsFrag(), "IconsFrag").commit();
                setTitle(getResources().getString(R.string.icon_title));
                mDrawerListLeft.setItemChecked(4, true);
                ClickBoolean.setValue(true);
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.i(TAG, "onSaveInstanceState");
        // A null node is not saved, so the key is absent and the restore reads null.
        if(node != null){
            outState.putSerializable(KEY_LIST_DATA, node);
        }
        super.onSaveInstanceState(outState);
    }

	@Override
	protected NavDrawerActivityConfiguration getNavDrawerConfiguration() {
        Log.i(TAG, "getNavDrawerConfiguration");
        // Ids 101–106 (left) and 201–206 (right) are the cases of onNavItemSelected. Header id 1
        // falls to its default. The array order gives the row positions used with setItemChecked.
        NavDrawerItem[] menu = new NavDrawerItem[]{
			    NavMenuHeader.create(1, "Header"),
				NavMenuItem.create(101, "Home", ApplyTheme.getDrawer_home(), true, this),
				NavMenuItem.create(102, "Apply", ApplyTheme.getDrawer_apply(), true, this),
				NavMenuItem.create(103, "Wallpaper", ApplyTheme.getDrawer_wallpaper(), true, this),
				NavMenuItem.create(104, "Icons", ApplyTheme.getDrawer_icons(), true, this),
                NavMenuItem.create(105, "Request Icons", ApplyTheme.getDrawer_request(), true, this),
                NavMenuItem.create(106, "Help", ApplyTheme.getDrawer_help(), true, this)};
        NavDrawerItem[] menu_right = new NavDrawerItem[]{
                NavMenuHeader.create(1, "Header"),
                NavMenuItem.create(201, "Contact", ApplyTheme.getDrawer_contact(), true, this),
                NavMenuItem.create(202, "About", ApplyTheme.getDrawer_about(), true, this),
        		NavMenuItem.create(203, "Settings", ApplyTheme.getDrawer_settings(), true, this),
        		NavMenuItem.create(204, "Rate Theme", ApplyTheme.getDrawer_rate(), true, this),
                NavMenuItem.create(205, "New Themes", ApplyTheme.getDrawer_more(), true, this),
                NavMenuItem.create(206, "Comments", ApplyTheme.getDrawer_comments(), true, this)};

		NavDrawerActivityConfiguration navDrawerActivityConfiguration = new NavDrawerActivityConfiguration();
		navDrawerActivityConfiguration.setMainLayout(R.layout.activity_drawer);
		navDrawerActivityConfiguration.setDrawerLayoutId(R.id.drawer_layout);
		navDrawerActivityConfiguration.setLeftDrawerId(R.id.left_drawer);
        navDrawerActivityConfiguration.setRightDrawerId(R.id.right_drawer);
		navDrawerActivityConfiguration.setNavItems(menu);
        navDrawerActivityConfiguration.setNavItemsRight(menu_right);
		navDrawerActivityConfiguration.setDrawerShadow(R.drawable.app_drawer_shadow);
		navDrawerActivityConfiguration.setDrawerOpenDesc(R.string.theme_title);
		navDrawerActivityConfiguration.setDrawerCloseDesc(R.string.theme_title);
		// Each adapter is built on the same array passed to the configuration, so the rows and the
		// items match.
		navDrawerActivityConfiguration.setBaseAdapter(new NavDrawerAdapter(	this, R.layout.activity_drawer_item_left, menu));
        navDrawerActivityConfiguration.setBaseAdapterRight(new NavDrawerAdapterRight(this, R.layout.activity_drawer_item_right, menu_right));
        return navDrawerActivityConfiguration;
	}

	@Override
	public void onNavItemSelected(int id) {
        Log.i(TAG, "onNavItemSelected");
        // Rebuilds the options menu for whichever screen is about to replace the current one.
        invalidateOptionsMenu();
        // Every case except 103 clears the wallpaper back flag, so back from any other screen
        // takes the double-press exit path instead of reopening the wallpaper list.
        switch (id) {
            case 101:
                WallpaperBoolean.setWallBackPressed(false);
                Fragment welcome = new HomeFrag();
                fm.beginTransaction().replace(R.id.content_frame, welcome, "HomeFrag").commit();
                break;
            case 102:
                WallpaperBoolean.setWallBackPressed(false);
                Fragment apply = new LauncherFrag();
                fm.beginTransaction().replace(R.id.content_frame, apply, "LauncherFrag").commit();
                break;
            case 103:
                // The network check comes before readiness, so with no connection the alert shows
                // even if the manifest is already loaded.
                if(!NetworkUtil.getNetworkState(this)){
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setTitle("No Connection Found.");
                    alert.setMessage("Wallpapers are stored on Cloud Server. Please connect to the internet and try again");
                    alert.setIcon(R.drawable.theme_icon);
                    alert.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Build and send an Event.
                            ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "apply_wallpaper", "No Internet", null).build());
                        }
                    });
                    alert.show();
                } else if(!WallpaperBoolean.getWallpaperReady()){
                    Log.i(TAG, "!wallpaperReady");
                    WallpaperBoolean.setWallpaperLoad(false);
                    wallpaperWait = new ProgressDialog(this);
                    wallpaperWait.setMessage("Initializing Wallpapers");
                    wallpaperWait.setCancelable(false);
                    wallpaperWait.show();
                    loadData();
                } else {
                    Log.i(TAG, "wallpaperReady");
                    Fragment walls = new WallpaperFrag();
                    Bundle args = new Bundle();
                    args.putSerializable(WallpaperFrag.BUNDLE_TAG, node.wallpaperList);
                    walls.setArguments(args);
                    fm.beginTransaction().replace(R.id.content_frame, walls, "WallpaperFrag").commit();
                }
                break;
            case 104:
                WallpaperBoolean.setWallBackPressed(false);
                fm.beginTransaction().replace(R.id.content_frame, new IconsFrag(), "IconsFrag").commit();
                break;
            case 105:
                WallpaperBoolean.setWallBackPressed(false);
                fm.beginTransaction().replace(R.id.content_frame, new IconRequestFrag(), "IconRequestFrag").commit();
                break;
            case 106:
                WallpaperBoolean.setWallBackPressed(false);
                fm.beginTransaction().replace(R.id.content_frame, new HelpFrag(), "HelpFrag").commit();
                break;
            case 201:
                WallpaperBoolean.setWallBackPressed(false);
                fm.beginTransaction().replace(R.id.content_frame, new ContactFrag(), "ContactFrag").commit();
                break;
            case 202:
                WallpaperBoolean.setWallBackPressed(false);
                fm.beginTransaction().replace(R.id.content_frame, new AboutFrag(), "AboutFrag").commit();
                break;
            case 203:
                WallpaperBoolean.setWallBackPressed(false);
                fm.beginTransaction().replace(R.id.content_frame, new SettingsFrag(), "SettingsFrag").commit();
                break;
            case 204:
                WallpaperBoolean.setWallBackPressed(false);
                // A market link built from this app's package; with no app to handle it, the
                // exception is caught and a toast shown.
                Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("market://details?id="+ getPackageName()));
                try {
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(this, "Cannot Find Play Store to open", Toast.LENGTH_SHORT).show();
                }
                break;
            case 205:
                WallpaperBoolean.setWallBackPressed(false);
                // Opens the developer's store page, named by the authorName string.
                Intent intent2 = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("https://play.google.com/store/apps/developer?id="+getString(R.string.authorName)));
                try {
                    startActivity(intent2);
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(this, "Cannot Find Play Store to open", Toast.LENGTH_SHORT).show();
                }
               break;
            case 206:
                WallpaperBoolean.setWallBackPressed(false);
                // The address comes from the app_comments string; a missing handler is caught as
                // in the other store links.
                Intent intent3 = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse(this.getString(R.string.app_comments)));
                try {
                    startActivity(intent3);
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(this, "Cannot Find Play Store to open", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
	}

    @Override
    public void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();
        // The theme is applied again on every resume, not only at creation.
        ApplyTheme.applyThemeMain(this);
    }

	@Override
	public void onBackPressed() {
        Log.i(TAG, "onBackPressed");

            // While the flag is up, back swaps the full-size wallpaper for the list through
            // onWallpaperClosed instead of counting toward exit, then clears the flag.
            if (WallpaperBoolean.getWallBackPressed()) {
                this.onWallpaperClosed();
                WallpaperBoolean.setWallBackPressed(false);
            } else {
                // Example: presses at 0 s and 1.5 s exit; presses at 0 s and 2.5 s show the toast
                // twice, because the posted runnable cleared the flag at 2 s.
                if (doubleBackToExitPressedOnce) {
                    super.onBackPressed();
                } else {
                    this.doubleBackToExitPressedOnce = true;
                    Toast.makeText(this, getResources().getString(R.string.back_twice), Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;
                        }
                    }, 2000);
                }

            }

	}

	@Override
	public void onPositiveClick_app_theme(int position) {
        Log.i(TAG, "onPositiveClick_app_theme");
        // Stores the position chosen in the theme dialog.
        ApplyTheme.setSharedPref(this, position);
	}

    private void changelogPopup() {
        Log.i(TAG, "changelogPopup");

        // The preference file is named by the theme_title string, and ChangeLogUtil reads the
        // stored build from it.
        SharedPreferences sharedPrefs = getSharedPreferences(
                getResources().getString(R.string.theme_title), MODE_PRIVATE);
        // A result of 0 is the only case that shows the changelog dialog and opens the left
        // drawer.
        int version_back = ChangeLogUtil.checkBuild(this, sharedPrefs);

        if(version_back == 0){
            ChangelogDialog actualPopup = new ChangelogDialog();
            actualPopup.show(fm, "Dialog");
            mDrawerLayout.openDrawer(mDrawerListLeft);
        }

    }

    /**
     * Returns null unless onCreate took the unlicensed path.
     */
    public static Handler getHandler() {
        return mHandler;
    }

    /**
     * Dialog id 1 gives the retry variant; any other id gives the buy variant. Quit and cancel
     * both finish the activity, so the dialog cannot be left without either acting or quitting.
     */
    @Override @Deprecated
    protected Dialog onCreateDialog(int id) {
        boolean bRetry = id == 1;
        return new AlertDialog.Builder(this).setTitle(R.string.unlicensed_dialog_title).setIcon(R.drawable.theme_icon)
                .setMessage(bRetry ? R.string.unlicensed_dialog_retry_body : R.string.unlicensed_dialog_body)
                .setPositiveButton(bRetry ? R.string.retry_button : R.string.buy_button, new DialogInterface.OnClickListener() {
                    // Holds the variant chosen when the dialog was built, for the click handler.
                    boolean mRetry = bRetry;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mRetry) {
                            fm.beginTransaction().replace(R.id.content_frame, new LicenseFrag(), "LicenseFrag").commit();
                        } else {
                            // The buy path opens the store listing for this package and finishes
                            // the activity.
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id=" + getPackageName()));
                            startActivity(marketIntent);
                            finish();
                        }
                    }
                })
                .setNegativeButton(R.string.quit_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                })
                .create();
    }

    /**
     * Load initial data.
     */
    public void loadData() {
    	Log.i(TAG, "loadData");

        // The manifest URL comes from resources. No request is made when it is empty or not a
        // valid URL, and then onFailure answers at once instead of onResponse.
        final String url = getResources().getString(R.string.config_wallpaper_manifest_url_xxhdpi);

        // The null check runs first, so isValidUrl is never called with null.
        if (url != null && URLUtil.isValidUrl(url)) {
        	Log.i(TAG, "good url");

            // The handler wraps this activity as its response listener, so the result arrives at
            // onResponse or onFailure.
            RestClientHandler handler = new RestClientHandler(this);
            RestClient.get(this, url, handler);
            Log.i(TAG, "rest client gone");
        } else {
            onFailure();
        }
    }
    
	@Override
	public void onResponse(final ArrayList<NodeCategory> response) {
        Log.i(TAG, "onResponse");

        // Only the first category is used for wallpapers; an empty response makes get(0) throw.
        mDataCat = response;
        node = mDataCat.get(0);
        // Ready is set whether or not anyone is waiting, so later selections skip the fetch.
        WallpaperBoolean.setWallpaperReady(true);
        // A false load flag means handleIntent or onNavItemSelected is showing wallpaperWait and
        // expects the list.
        if(!WallpaperBoolean.getWallpaperLoad()){
            Log.i(TAG, "!wallpaperLoad");
            wallpaperWait.dismiss();
            WallpaperBoolean.setWallpaperLoad(true);
            Fragment walls = new WallpaperFrag();
            Bundle args = new Bundle();
            args.putSerializable(WallpaperFrag.BUNDLE_TAG, node.wallpaperList);
            walls.setArguments(args);
            fm.beginTransaction().replace(R.id.content_frame, walls, "WallpaperFrag").commit();
        }
	}

	@Override
	public void onFailure() {
        Log.i(TAG, "onFailure");
        // No manifest will come for this request, so a caller waiting behind the "Initializing
        // Wallpapers" dialog is let go and told. The next Wallpaper selection fetches again.
        if(!WallpaperBoolean.getWallpaperLoad()){
            wallpaperWait.dismiss();
            WallpaperBoolean.setWallpaperLoad(true);
            Toast.makeText(this, "Wallpapers could not be loaded, please try again", Toast.LENGTH_LONG).show();
        }
	}
	
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
    	   
		   // Reports every action-bar navigation item as not handled.
		   return false;
	   }

	@Override
	public void onWallpaperSelected(NodeWallpaper node) {
        Log.i(TAG, "onWallpaperSelected");
		Fragment walls = new WallpaperFullFrag();
		Bundle args = new Bundle();
		args.putSerializable(WallpaperFullFrag.BUNDLE_TAG, node);
		walls.setArguments(args);
		fm.beginTransaction().replace(R.id.content_frame, walls, "WallpaperFullFrag").commit();
	}

	@Override
	public void onWallpaperClosed() {
        Log.i(TAG, "onWallpaperClosed");
		// A fresh list is built from the static node each time rather than reusing the earlier
		// fragment.
		Fragment walls = new WallpaperFrag();
		Bundle args = new Bundle();
		args.putSerializable(WallpaperFrag.BUNDLE_TAG, node.wallpaperList);
		walls.setArguments(args);
		fm.beginTransaction().replace(R.id.content_frame, walls, "WallpaperFrag").commit();
	}	
	
	@Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onPreExecuteApplyWall() {
        Log.i(TAG, "onPreExecuteApplyWall");
        // Showing the fragment commits a transaction that runs later, so getDialog can still be
        // null here. The outside-touch setting is then skipped.
        ProgressDialogCrop fragment = new ProgressDialogCrop();
        fragment.show(fm, "DIALOG_CROP");
        if(fragment.getDialog() != null){
            fragment.getDialog().setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onPostExecuteApplyWall(List<Uri> wallpaperUris) {
        Log.i(TAG, "onPostExecuteApplyWall");
        ProgressDialogCrop dialog = (ProgressDialogCrop)
                fm.findFragmentByTag("DIALOG_CROP");
        // The tagged fragment may already be gone, for example after the activity was recreated,
        // so the dismiss is guarded.
        if (dialog  != null) {
            dialog.dialogDismiss();
        }
        // An empty list means the image could not be written, which the task has already said.
        if (wallpaperUris.isEmpty()) {
            return;
        }
        // The first URI is the crop source and the second is where the cropped image is written.
        Uri original = wallpaperUris.get(0);
        Uri cropped = wallpaperUris.get(1);

        // Aspect ratio and maximum size both come from CurrentPixels. For a 1080×1920 screen the
        // crop is locked to 1080:1920 and capped at 1080×1920. The result comes back to
        // onActivityResult under Crop.REQUEST_CROP.
        new Crop(original).output(cropped).withAspect(CurrentPixels.getWidth(), CurrentPixels.getHeight()).withMaxSize(CurrentPixels.getWidth(), CurrentPixels.getHeight()).start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        Log.i(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, result);
        // The crop screen returns the URI of the cropped file, which becomes the device wallpaper.
        if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            try {
                InputStream in = getContentResolver().openInputStream(Crop.getOutput(result));
                // The cropped file's stream is written as the wallpaper, then closed. An
                // IOException is logged to Crashlytics with no message to the user.
                WallpaperManager.getInstance(this).setStream(in);
                in.close();
                Toast.makeText(this, "Wallpaper Applied!", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Crashlytics.logException(e);
            }
        }
    }

    @Override
    public void onPreExecuteIconRequest() {
        Log.i(TAG, "onPreExecuteIconRequest");
        ProgressDialogIconRequest fragment = new ProgressDialogIconRequest();
        fragment.show(fm, "DIALOG_ICON");
        if(fragment.getDialog() != null) {
            fragment.getDialog().setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onPostExecuteIconRequest(StringBuilder result) {
        Log.i(TAG, "onPostExecuteIconRequest");
        ProgressDialogIconRequest dialog = (ProgressDialogIconRequest)
                fm.findFragmentByTag("DIALOG_ICON");
        if (dialog  != null) {
            dialog.dialogDismiss();
        }
        //Build the update email to send to the dev
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The attachment path joins SAVE_LOC with the device and release; for device abc on
        // release 4.4 it ends in /abc-4.4.zip.
        Uri uri = Uri.parse("file://" + IconRequestFrag.SAVE_LOC + "/" + Build.DEVICE + "-" +
                Build.VERSION.RELEASE + ".zip");
        // The single recipient comes from the app_email string.
        String[] recipients =
                // developer's email
                { this.getString(R.string.app_email)};
        // Set the recipients email and message
        emailIntent.setType("application/zip");
        emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Icon Request for " + this.getString(R.string.app_name));
        // The task's collected text becomes the email body, and the zip goes as the stream extra.
        emailIntent.putExtra(Intent.EXTRA_TEXT, result.toString());
        // Lets the chooser start as a new task.
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Send the email in a new activity
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Crashlytics.logException(ex);
            // Triggers when no email clients exist
            Toast.makeText(this, "There are no email clients installed.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPreExecuteExportWall() {
        Log.i(TAG, "onPreExecuteExportWall");
        // Cannot be cancelled, so it stays until onPostExecuteExportWall dismisses it.
        wallpaperExport = new ProgressDialog(this);
        wallpaperExport.setMessage("Loading from Cloud..");
        wallpaperExport.setCancelable(false);
        wallpaperExport.show();
    }

    @Override
    public void onPostExecuteExportWall(File wallpaperFile) {
        Log.i(TAG, "onPostExecuteExportWall");
        wallpaperExport.dismiss();
        // A null file means the export failed.
        Toast.makeText(this, wallpaperFile == null ? "Something Went Wrong, Please Try Again!" : "Wallpaper Saved To, " + wallpaperFile.toString() + "!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPreExecuteLoadWall() {
        Log.i(TAG, "onPreExecuteLoadWall");
        // Cannot be cancelled, so it stays until onPostExecuteLoadWall dismisses it.
        wallpaperLoading = new ProgressDialog(this);
        wallpaperLoading.setMessage("Loading from Cloud..");
        wallpaperLoading.setCancelable(false);
        wallpaperLoading.show();
    }

    @Override
    public void onPostExecuteLoadWall() {
        Log.i(TAG, "onPostExecuteLoadWall");
        wallpaperLoading.dismiss();

    }



}
