package braroza.kitkat.launcher.experience;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import braroza.kitkat.launcher.experience.fragment.icons.ClickBoolean;
import braroza.kitkat.launcher.experience.fragment.icons.LoadBoolean;
import braroza.kitkat.launcher.experience.util.booleans.WallpaperBoolean;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * Base of the tests: each begins behind the licence check, as a licensed install does, with
 * license_check=true in the "PREFERENCE" preferences, and with the process-wide flags as a new
 * process has them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected Context context;

	@Before
	public void licensed() {
		context = RuntimeEnvironment.getApplication();
		// commit, so the value is written before the activity starts and reads it.
		context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("license_check", true).commit();
		// These flags are static and outlive a test in the same JVM; without the reset one test's
		// clicks or loads would leak into the next.
		ClickBoolean.setValue(false);
		LoadBoolean.setValue(false);
		WallpaperBoolean.setWallpaperAction(false);
		WallpaperBoolean.setWallBackPressed(false);
		WallpaperBoolean.setWallpaperReady(false);
		WallpaperBoolean.setWallpaperLoad(true);
		MainActivity.node = null;
	}

	/** The image loader is a process-wide singleton: let the next test's ThemeApp set it up anew. */
	@After
	public void releaseImageLoader() {
		ImageLoader.getInstance().destroy();
	}

	/** Marks this build's changelog as shown, as on every start after the first. */
	protected void changelogSeen() {
		// The name is the preferences file, keyed by the theme_title string; the key matches the
		// one ChangeLogUtil uses.
		context.getSharedPreferences(context.getString(R.string.theme_title), Context.MODE_PRIVATE).edit()
				.putInt("changelog_build", BuildConfig.VERSION_CODE).commit();
	}

	/** Starts MainActivity with the intent, as a device would, and lets the start-up run. */
	protected ActivityController<MainActivity> start(Intent intent) {
		// setup runs create, start, resume and visible in turn.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		settle();
		return controller;
	}

	protected MainActivity startMain() {
		return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).get();
	}

	/** Runs the main looper until background tasks have had time to post back. */
	protected static void settle() {
		// Five rounds of idle and a 20 ms sleep, about 100 ms, give tasks on real threads time to
		// post back.
		for (int i = 0; i < 5; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			sleep(20);
		}
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// 500 rounds of 20 ms make the ten seconds; on timeout it returns without failing, so the
		// caller's assertions report it.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			sleep(20);
		}
		// One last idle runs whatever was posted after the condition turned true.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Restores the interrupt flag that Thread.sleep clears when it throws.
			Thread.currentThread().interrupt();
		}
	}
}
