/*
 * Runs a JDK HttpServer on a cached thread pool for each test. It answers each path from
 * stubs/wallpaper-server with 200 and the file's bytes, or with 404 and no body. Each request
 * first waits on gate, which starts open: hold swaps in a closed latch, and release opens it.
 * after also releases, so no handler is left blocked when the server stops.
 */
package braroza.kitkat.launcher.experience;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves stubs/wallpaper-server on localhost:8765, where config_wallpaper_manifest_url_xxhdpi
 * points, for the length of each test. hold() keeps every answer back until release(); after
 * lose() every file is missing.
 */
public class WallpaperServer extends ExternalResource {

	private HttpServer server;
	private ExecutorService threads;
	/**
	 * Volatile because handler threads read it while the test thread replaces it.
	 */
	private volatile CountDownLatch gate = new CountDownLatch(0);
	private volatile boolean lost;

	@Override
	protected void before() throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
		threads = Executors.newCachedThreadPool();
		server.setExecutor(threads);
		server.createContext("/", exchange -> {
			try {
				gate.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			// Once lost is set, every path resolves under the missing folder instead of the stub
			// folder.
			File file = new File(lost ? "missing" : "stubs/wallpaper-server", exchange.getRequestURI().getPath());
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
			// A length of -1 tells HttpServer that no body follows; an existing but empty file
			// also gets -1, with status 200.
			exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	@Override
	protected void after() {
		release();
		server.stop(0);
		// shutdownNow interrupts any handler still running; the interrupt flag is restored in the
		// catch above.
		threads.shutdownNow();
	}

	public void hold() {
		gate = new CountDownLatch(1);
	}

	public void release() {
		gate.countDown();
	}

	public void lose() {
		lost = true;
	}
}
