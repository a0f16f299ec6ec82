/*
 * Removes "license_check" from the "PREFERENCE" preferences before startMain, so the start shows
 * LicenseFrag and an AlertDialog. In that dialog, the negative button finishes the activity, and
 * "Buy" opens the store details for this package and also finishes. Dialog 1 carries a "Retry"
 * button, which puts a new LicenseFrag in place. That new check shows the first dialog instance
 * again.
 */
package braroza.kitkat.launcher.experience;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;

import braroza.kitkat.launcher.experience.fragment.LicenseFrag;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A start without the licence ends at the unlicensed dialog. */
public class LicenceTest extends AppTest {

	private MainActivity startUnlicensed() {
		// commit writes synchronously, so the removal is in place before the activity starts.
		context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().remove("license_check").commit();
		return startMain();
	}

	private static AlertDialog shown() {
		// Takes the most recent dialog, which must still be showing.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void unlicensedStartShowsBuyQuitAndQuitOrBuyFinish() {
		MainActivity activity = startUnlicensed();
		// ImageLoader must be initialised even when the start is unlicensed.
		assertTrue(ImageLoader.getInstance().isInited());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof LicenseFrag);
		AlertDialog dialog = shown();
		assertEquals("Buy", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertTrue(activity.isFinishing());

		// A second, separate start checks the Buy path on a fresh activity.
		activity = startUnlicensed();
		shown().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().endsWith("details?id=" + activity.getPackageName()));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void retryPutsLicenseFragBackWhichChecksAgain() {
		MainActivity activity = startUnlicensed();
		Fragment first = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		AlertDialog plain = shown();
		plain.dismiss();
		// Dialog id 1 is the one with the Retry button.
		activity.showDialog(1);
		AlertDialog retry = shown();
		assertEquals("Retry", retry.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		Fragment again = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertTrue(again instanceof LicenseFrag);
		// The retry must replace the fragment with a new instance, not keep the old one.
		assertNotSame(first, again);
		// The renewed check shows the same dialog object that was dismissed earlier.
		assertSame(plain, shown());
	}
}
