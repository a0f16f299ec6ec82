/*
 * Covers the icon request from start to end. Two apps with launcher activities, labels and 48×48
 * icons are registered in ShadowPackageManager, and IconLoad's lists are rebuilt. Request Icons is
 * opened from the left drawer, both apps' rows are ticked, and the request is sent. The test then
 * checks the zip under IconRequestFrag.SAVE_LOC, which must hold one PNG per app, and a chooser
 * wrapping a mail with that zip, app_email and a line per app. The progress dialog must be closed
 * and the DIALOG_ICON fragment gone. With nothing ticked, the send must only toast and must leave
 * no zip.
 */
package braroza.kitkat.launcher.experience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.widget.ListView;

import braroza.kitkat.launcher.experience.fragment.IconRequestFrag;
import braroza.kitkat.launcher.experience.icons.core.IconLoad;
import braroza.kitkat.launcher.experience.util.IconRequestList.AppItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** The icon request, from the list of installed apps to the mail with the zip. */
public class IconRequestTest extends AppTest {

	/**
	 * Each package gets a component named "<package>.Main", and that suffix is what selects their
	 * rows later.
	 */
	private static final String[] APPS = { "org.example.alpha", "org.example.beta" };

	@Test
	public void sendZipsTheTickedIconsAndOpensTheMail() throws Exception {
		ShadowPackageManager pm = shadowOf(context.getPackageManager());
		for (String app : APPS) {
			ComponentName main = new ComponentName(app, app + ".Main");
			// The label, such as "org.example.alpha label", must later appear in the mail text.
			pm.addActivityIfNotPresent(main).nonLocalizedLabel = app + " label";
			// A MAIN and LAUNCHER filter makes the activity show up in queries for launchable
			// apps.
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
			pm.addIntentFilterForActivity(main, filter);
			pm.setUnbadgedApplicationIcon(app, new BitmapDrawable(context.getResources(), Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
		}
		// The lists are built at start, before these apps were there: build them again the same way.
		IconLoad.loadIconCategories(context);
		IconLoad.aTaskIcons.get();
		changelogSeen();
		MainActivity activity = startMain();
		ListView list = openRequest(activity);
		for (int i = 0; i < list.getCount(); i++) {
			// Only the rows of the two added apps are ticked, so other installed apps stay
			// unticked.
			if (((AppItem) list.getItemAtPosition(i)).component.endsWith(".Main")) {
				// Passes a row view built by the adapter instead of null.
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			}
		}
		assertEquals(2, list.getCheckedItemCount());
		activity.findViewById(R.id.request_send).performClick();
		// The send completes asynchronously, so the test polls until the chooser has been started
		// before reading the zip.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

		// The zip is named after the device and release. For example, device "x" with release "9"
		// gives "x-9.zip".
		String zipName = Build.DEVICE + "-" + Build.VERSION.RELEASE + ".zip";
		ZipFile zip = new ZipFile(new File(IconRequestFrag.SAVE_LOC, zipName));
		HashSet<String> names = new HashSet<String>();
		for (ZipEntry entry : Collections.list(zip.entries())) {
			names.add(entry.getName());
			InputStream in = zip.getInputStream(entry);
			byte[] head = new byte[4];
			in.read(head);
			in.close();
			// The first four bytes of every PNG file are 0x89 followed by "PNG", so each entry
			// must be a real PNG.
			assertTrue(Arrays.equals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, head));
		}
		zip.close();
		// Entry names are the package, then "_", then the component class, then ".png".
		assertEquals(new HashSet<String>(Arrays.asList("org.example.alpha_org.example.alpha.Main.png",
				"org.example.beta_org.example.beta.Main.png")), names);

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The attachment is a file URI pointing at the zip just checked.
		assertEquals(Uri.parse("file://" + IconRequestFrag.SAVE_LOC + "/" + zipName), mail.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(context.getString(R.string.app_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		String text = mail.getStringExtra(Intent.EXTRA_TEXT);
		for (String app : APPS) {
			// Each app must appear both by its label and by its "package/class" component.
			assertTrue(text, text.contains(app + " label") && text.contains(app + "/" + app + ".Main"));
		}
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);
		assertFalse(progress.isShowing());
		// Both the progress dialog and the DIALOG_ICON fragment must be gone after the send.
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("DIALOG_ICON"));
	}

	@Test
	public void sendWithNothingTickedOnlyToasts() throws Exception {
		changelogSeen();
		MainActivity activity = startMain();
		openRequest(activity);
		activity.findViewById(R.id.request_send).performClick();
		settle();
		// With no rows ticked, the only effect is the request_none toast: no started activity, no
		// dialog fragment and no zip file.
		assertEquals(context.getString(R.string.request_none), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("DIALOG_ICON"));
		assertFalse(new File(IconRequestFrag.SAVE_LOC, Build.DEVICE + "-" + Build.VERSION.RELEASE + ".zip").exists());
	}

	/** Opens Request Icons from the left drawer and returns its list. */
	private static ListView openRequest(MainActivity activity) {
		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
		// Row 5 of the left drawer is Request Icons.
		drawer.performItemClick(drawer.getAdapter().getView(5, null, drawer), 5, 5);
		settle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof IconRequestFrag);
		return (ListView) activity.findViewById(R.id.request_list);
	}
}
