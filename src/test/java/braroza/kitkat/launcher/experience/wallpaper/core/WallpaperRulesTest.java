package braroza.kitkat.launcher.experience.wallpaper.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import braroza.kitkat.launcher.experience.AppTest;
import braroza.kitkat.launcher.experience.WallpaperServer;
import braroza.kitkat.launcher.experience.fragment.WallpaperFullFrag;

import org.junit.Rule;
import org.junit.Test;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/** The rules under the wallpaper screens: the manifest's parse and the resize to the screen's size. */
public class WallpaperRulesTest extends AppTest {

	@Rule
	public final WallpaperServer server = new WallpaperServer();

	@Test
	public void manifestParsesAndMalformedOneAnswersAsFailure() throws Exception {
		// Parses the stub manifest straight from disk. parse() needs no listener here.
		ArrayList<NodeCategory> parsed = new RestClientHandler(null).parse(new String(Files.readAllBytes(Paths.get("stubs/wallpaper-server/manifest.json")), "UTF-8"));
		assertEquals(1, parsed.size());
		assertEquals("Solid Colours", parsed.get(0).name);
		// Green is at index 1, the same place openGreen clicks in the grid.
		NodeWallpaper green = parsed.get(0).wallpaperList.get(1);
		assertEquals("Green Theme http://localhost:8765/green.png http://localhost:8765/green_thumb.png",
				green.name + " " + green.author + " " + green.url + " " + green.thumbUrl);

		// Not a manifest, and no file at all: each fetch answers as a failure, never as a response.
		ArrayList<ArrayList<NodeCategory>> responses = new ArrayList<ArrayList<NodeCategory>>();
		// An array, because the anonymous listener can only change a captured local through it.
		int[] failures = {0};
		RestClientHandler.OnRestResponseHandler listener = new RestClientHandler.OnRestResponseHandler() {
			public void onResponse(ArrayList<NodeCategory> response) {
				responses.add(response);
			}

			public void onFailure() {
				failures[0]++;
			}
		};
		// README.txt comes back with 200 but is not JSON. missing.json comes back as a 404.
		RestClient.get(context, "http://localhost:8765/README.txt", new RestClientHandler(listener));
		RestClient.get(context, "http://localhost:8765/missing.json", new RestClientHandler(listener));
		// Both fetches answer off the test thread, so the test waits for both failures.
		waitFor(() -> failures[0] == 2);
		assertEquals(2, failures[0]);
		assertTrue(responses.isEmpty());
	}

	/** Scaled to cover the screen, then cropped to exactly its size, also when the scale ends a hair short. */
	@Test
	public void resizeGivesTheRequiredSize() throws Exception {
		// performResize is private, so it is reached by reflection.
		Method resize = WallpaperFullFrag.class.getDeclaredMethod("performResize", Bitmap.class, int.class, int.class);
		resize.setAccessible(true);
		WallpaperFullFrag frag = new WallpaperFullFrag();
		// Cover scale is max(480/2160, 800/1920) ≈ 0.417, giving 900x800, then cropped to 480
		// wide.
		Bitmap small = (Bitmap) resize.invoke(frag, Bitmap.createBitmap(2160, 1920, Bitmap.Config.RGB_565), 480, 800);
		assertEquals("480x800", small.getWidth() + "x" + small.getHeight());
		// Cover scale is 1280/768 ≈ 1.667, giving about 2277x1280. A height that rounds just short
		// must still end at 1280.
		Bitmap medium = (Bitmap) resize.invoke(frag, Bitmap.createBitmap(1366, 768, Bitmap.Config.RGB_565), 720, 1280);
		assertEquals("720x1280", medium.getWidth() + "x" + medium.getHeight());
	}
}
