package braroza.kitkat.launcher.experience;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * Starts the app as a device would (mvn test -Dtest=Launch): MainActivity from the launcher intent,
 * the main looper run, then the title, the fragment and any dialog printed and the screen saved
 * to target/launch.png. Outside surefire's default pattern, so the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		// The same action and category a home screen sends.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		// Twenty rounds of idle and a 100 ms sleep give about 2 s for background work to post back
		// to the main looper.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		System.out.println("Title: " + activity.getTitle());
		Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		System.out.println("Fragment: " + (shown == null ? "none" : shown.getClass().getSimpleName()));
		Dialog dialog = ShadowDialog.getLatestDialog();
		Bitmap screen = draw(activity.getWindow().getDecorView(), null);
		if (dialog != null && dialog.isShowing()) {
			// alertTitle has no public R id, so it is looked up by name in the android package.
			System.out.println("Dialog: " + text(dialog, dialog.getContext().getResources().getIdentifier("alertTitle", "id", "android")) + " / " + text(dialog, android.R.id.message)
					+ " [" + text(dialog, android.R.id.button1) + "] [" + text(dialog, android.R.id.button2) + "]");
			screen = draw(dialog.getWindow().getDecorView(), screen);
		}
		// The path is relative to the working directory, and target/ must already exist or the
		// open throws.
		FileOutputStream out = new FileOutputStream("target/launch.png");
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen: target/launch.png");
	}

	private static String text(Dialog dialog, int id) {
		View view = dialog.findViewById(id);
		// Returns "" for a missing view or one that is not a TextView.
		return view instanceof TextView ? ((TextView) view).getText().toString() : "";
	}

	/** Draws the view onto the bitmap, centred, or into a new bitmap of the view's size. */
	private static Bitmap draw(View view, Bitmap onto) {
		// A new bitmap needs a laid-out view, since createBitmap rejects a width or height of
		// zero.
		Bitmap bitmap = onto != null ? onto : Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Offsets by half the size difference: a 900 px view on a 1080 px bitmap starts 90 px in.
		canvas.translate((bitmap.getWidth() - view.getWidth()) / 2f, (bitmap.getHeight() - view.getHeight()) / 2f);
		view.draw(canvas);
		return bitmap;
	}
}
