/*
 * Drives the app through its launch flow inside Robolectric with native graphics. startHost
 * prepares the local server and media provider, and start opens each screen from the intent the
 * previous one fired. It then runs BackgroundService by hand, injects a GPS location and pumps the
 * main looper through idle until bannerShown is satisfied or the polling gives up. Last, it prints
 * what the home screen shows and draws its decor view into a PNG. The static server outlives one
 * run in the same JVM, so startHost starts it only once.
 */
package com.calvovo.xingchejiluyi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvovo.xingchejiluyi.service.BackgroundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

import stubs.MapDemoServer;
import stubs.MediaStoreProvider;

/**
 * Starts the app the way a user does, inside Robolectric (the host): from the manifest's launcher
 * activity through splash, welcome and the start button to the home screen, then prints what the
 * home screen shows and writes target/home-screen.png. Run: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
	/**
	 * Set on the first startHost call and kept for the JVM's lifetime; while it is null the proxy
	 * properties have not been set yet.
	 */
	private static MapDemoServer server;

	/** The host's part: the map-server stand-in behind the proxy settings and the MediaStore stand-in. */
	public static void startHost() throws IOException {
		if (server == null) {
			File banner = new File("stubs/banner");
			// git keeps no file times, and the banner cache keys on them: give each image its own
			File[] files = banner.listFiles();
			// stubs/banner must exist, or listFiles gives null. Sorting by name makes the time
			// each file receives the same on every machine.
			Arrays.sort(files);
			for (int i = 0; i < files.length; i++) {
				// Times are one minute apart in name order: the third file (i = 2) is 120000 ms
				// after the first, so no two images share a time.
				files[i].setLastModified(1715990400000L + i * 60000L);
			}
			// The proxy port is read back from the server below rather than fixed here.
			server = MapDemoServer.start(0, banner);
			// These JVM-wide properties send the app's HttpURLConnection requests through the
			// local server.
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		}
		// Runs on every call, unlike the server start, because Robolectric builds a fresh
		// application environment for each test.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
	}

	/** Runs what the main looper has, and waits a little for the app's own threads. */
	public static void idle(int rounds) throws InterruptedException {
		for (int i = 0; i < rounds; i++) {
			// Each round runs every queued main-looper task, then sleeps 50 ms so worker threads
			// can finish and post back; idle(5) sleeps about 250 ms in all.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		// A final drain picks up whatever workers posted during the last sleep; with rounds 0 this
		// is the only pass.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A GPS fix as the device would give it. */
	public static void gpsFix(double latitude, double longitude, float speed) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setSpeed(speed);
		// Accuracy and both timestamps are filled so the location carries the same fields a device
		// reading has.
		fix.setAccuracy(5);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		// "location" is the value of Context.LOCATION_SERVICE.
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService("location");
		// The shadow hands the location to listeners registered with this LocationManager.
		shadowOf(lm).simulateLocation(fix);
	}

	@SuppressWarnings("unchecked")
	private static Activity open(Intent intent) throws ClassNotFoundException {
		// The intent must name an explicit component, because the class is loaded from its name;
		// that way whatever activity the app really started is the one opened.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup runs create, start, postCreate, resume and visible, so the returned activity has
		// an attached, laid-out window.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void start() throws Exception {
		startHost();
		Application app = RuntimeEnvironment.getApplication();
		// Granted before any screen opens, so the app's permission checks pass from the first
		// activity on.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);

		// The manifest's launcher intent selects the first screen, as a tap on the app icon would.
		Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// Two rounds give splash time to start its next activity; getNextStartedActivity returns
		// null until it has.
		idle(2);
		// Each step opens whatever the previous screen started, so the run follows the app's own
		// navigation.
		Activity welcome = open(shadowOf(splash).getNextStartedActivity());
		((ViewPager) welcome.findViewById(R.id.welcome_viewpager)).setCurrentItem(1);
		idle(1);
		welcome.findViewById(R.id.startMainButton).performClick();
		Activity home = open(shadowOf(welcome).getNextStartedActivity());

		// the host runs the service that the home screen starts, and the device gives a fix
		Robolectric.buildService(BackgroundService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		// Sent only after the service has been created and started.
		gpsFix(39.9087, 116.4605, 0);
		// About 250 ms of sleeps let the location result and the home screen's first loads come
		// back.
		idle(5);
		ViewPager banner = (ViewPager) home.findViewById(R.id.info_search_viewpager);
		// At most 100 single rounds, about 5 s of sleeping; the loop moves on even if the banner
		// never fills.
		for (int i = 0; i < 100 && !bannerShown(banner); i++) {
			idle(1);
		}

		System.out.println("== home screen ==");
		System.out.println("title:   " + ((TextView) home.findViewById(R.id.titleText)).getText());
		System.out.println("weather: " + ((TextView) home.findViewById(R.id.currentLocationText)).getText());
		GridView grid = (GridView) home.findViewById(R.id.allGridView);
		StringBuilder labels = new StringBuilder();
		// Only the grid's current child views are read, so the labels cover the cells on screen,
		// not the whole adapter.
		for (int i = 0; i < grid.getChildCount(); i++) {
			labels.append(((TextView) grid.getChildAt(i).findViewById(R.id.grid_text)).getText()).append("  ");
		}
		System.out.println("grid:    " + labels);
		System.out.println("banner:  " + banner.getAdapter().getCount() + " pages");

		View root = home.getWindow().getDecorView();
		// Sized from the decor view's layout; a zero width or height would make createBitmap
		// throw.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// NATIVE graphics mode is what makes this draw real pixels; the whole decor view, title
		// bar included, is captured.
		root.draw(new Canvas(shot));
		// Relative to the working directory; target must already exist, as it does in a Maven
		// build.
		File file = new File("target/home-screen.png");
		try (OutputStream out = new FileOutputStream(file)) {
			// Quality 100 has no effect on lossless PNG.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getAbsolutePath());
	}

	/** The banner is loaded when the server's pages are in and every page on show has its image. */
	private static boolean bannerShown(ViewPager banner) {
		// Under two pages counts as not loaded, so a single page never ends the polling.
		if (banner.getAdapter() == null || banner.getAdapter().getCount() < 2) {
			return false;
		}
		for (int i = 0; i < banner.getChildCount(); i++) {
			// Only attached children are checked, meaning the current page and its offscreen
			// neighbours; every child must be an ImageView.
			if (((ImageView) banner.getChildAt(i)).getDrawable() == null) {
				return false;
			}
		}
		return true;
	}
}
