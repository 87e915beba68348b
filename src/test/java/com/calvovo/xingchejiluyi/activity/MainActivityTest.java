/*
 * Robolectric tests of the home screen: the five-cell grid, the camera permission toast, the
 * banner pager and the location line and share link. The banner tests cover loading, filtering,
 * failure, rotation and tap-through. The location line and share link follow a GPS fix reported by
 * the background service. Helpers build MainActivity through its full lifecycle, and loaded()
 * polls the looper until the banner reaches an expected page count before a test inspects it.
 */
package com.calvovo.xingchejiluyi.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvovo.xingchejiluyi.AppLauncher;
import com.calvovo.xingchejiluyi.R;
import com.calvovo.xingchejiluyi.service.BackgroundService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import javax.imageio.ImageIO;

import stubs.MapDemoServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Base that the banner pages' web views are expected to load from.
	 */
	static final String BANNER = "http://banner-server.example:65525/MapDemoServer/banner/";
	Application app = RuntimeEnvironment.getApplication();

	@Before public void host() throws Exception { AppLauncher.startHost(); }

	/**
	 * setup() runs create, start, resume and visible, so anything the activity starts on creation,
	 * such as the background service, has already been requested.
	 */
	static MainActivity home() { return Robolectric.buildActivity(MainActivity.class).setup().get(); }
	static int pages(MainActivity m) { return m.viewPager.getAdapter().getCount(); }
	static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }
	/**
	 * Pops the next started intent, so each call sees a new one or null.
	 */
	static Intent next(Activity a) { return shadowOf(a).getNextStartedActivity(); }
	/**
	 * Banner page views are found by tag, which is the entry's time value as a string.
	 */
	static ImageView page(MainActivity m, int i) { return m.viewPager.findViewWithTag("" + m.bannerData.get(i).get("time")); }

	/** Waits for the banner list to come in, then checks it gave n pages and n dots. */
	static MainActivity loaded(MainActivity m, int n) throws Exception {
		// Up to 200 one-step idles; if the count never arrives, the assertion below fails instead
		// of the test hanging.
		for (int i = 0; i < 200 && pages(m) < n; i++) AppLauncher.idle(1);
		assertEquals(n, pages(m));
		assertEquals(n, m.pageNumLayout.getChildCount());
		return m;
	}

	static MainActivity loaded() throws Exception {
		// One page more than the PNG files in stubs/banner, because page 0 is the built-in
		// default_banner; two PNGs mean three pages and three dots.
		return loaded(home(), 1 + new File("stubs/banner").list((d, f) -> f.endsWith(".png")).length);
	}

	@Test public void gridCellsOpenTheirScreensUnderTheTitle() {
		MainActivity m = home();
		assertEquals("秒变行车记录仪", text(m, R.id.titleText));
		assertEquals(View.GONE, m.findViewById(R.id.titleBack).getVisibility());
		String[] labels = {"行车记录仪", "一键导航", "我的视频", "码表模式", "软件设置"};
		Class<?>[] screens = {VideoRecordActivity.class, MapShowIndexActivity.class, VideoFileListActivity.class,
				MySpeedShowActivity.class, SystemSettingActivity.class};
		GridView g = m.findViewById(R.id.allGridView);
		assertEquals(5, g.getChildCount());
		for (int i = 0; i < 5; i++) {
			View cell = g.getChildAt(i);
			assertEquals(labels[i], ((TextView) cell.findViewById(R.id.grid_text)).getText().toString());
			// Each click must start the screen at the same index; next consumes the intent, so
			// every cell is checked on its own.
			g.performItemClick(cell, i, g.getItemIdAtPosition(i));
			assertEquals(screens[i].getName(), next(m).getComponent().getClassName());
		}
	}

	/** Camera 0 that can't be opened, as without the camera permission. */
	@Implements(Camera.class)
	public static class ClosedCamera {
		/**
		 * Throws from open(int) so camera 0 looks refused; the recorder cell must then toast and
		 * start nothing.
		 */
		@Implementation protected static Camera open(int id) { throw new RuntimeException("Fail to connect to camera service"); }
	}

	@Test @Config(shadows = ClosedCamera.class) public void recorderCellWithoutCameraOnlyToasts() {
		MainActivity m = home();
		GridView g = m.findViewById(R.id.allGridView);
		g.performItemClick(g.getChildAt(0), 0, 0);
		assertNull(next(m));
		assertEquals("请在权限管理赋予【摄像头权限】。", ShadowToast.getTextOfLatestToast());
	}

	@Test public void bannerLoadsImagesAndRotatesWithItsDots() throws Exception {
		MainActivity m = loaded();
		int n = pages(m);
		assertEquals(R.drawable.default_banner, shadowOf(page(m, 0).getDrawable()).getCreatedFromResId());
		ImageView p1 = page(m, 1);
		// Page 1's image arrives asynchronously; its bitmap width must match the stub file named
		// in its link.
		for (int i = 0; i < 200 && p1.getDrawable() == null; i++) AppLauncher.idle(1);
		assertEquals(ImageIO.read(new File("stubs/banner/" + m.bannerData.get(1).get("link"))).getWidth(),
				((BitmapDrawable) p1.getDrawable()).getBitmap().getWidth());
		for (int k = 1; k <= n; k++) {
			// Each 4-second idle should move one page; with n = 3 the items go 1, 2, 0, and only
			// the current dot uses nav_dot_01.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
			assertEquals(k % n, m.viewPager.getCurrentItem());
			for (int d = 0; d < n; d++)
				assertEquals(d == k % n ? R.drawable.nav_dot_01 : R.drawable.nav_dot_02,
						shadowOf(m.pageNumLayout.getChildAt(d).getBackground()).getCreatedFromResId());
		}
	}

	@Test public void bannerKeepsOnlyPngsAndSurvivesABrokenAnswer() throws Exception {
		// Saved so finally can restore the proxy port the other tests rely on.
		String port = System.getProperty("http.proxyPort");
		File dir = Files.createTempDirectory("banner").toFile();
		// Both files are copies of one PNG, so only the extension differs.
		for (String f : new String[] {"a.jpg", "b.png"})
			Files.copy(new File("stubs/banner/notice1.png").toPath(), new File(dir, f).toPath());
		MapDemoServer s = MapDemoServer.start(0, dir);
		try {
			// Pointing http.proxyPort at this server makes it answer the banner request.
			System.setProperty("http.proxyPort", "" + s.getPort());
			// Two pages, the default plus b.png, so a.jpg was dropped.
			MainActivity m = loaded(home(), 2);
			assertEquals("b.png", m.bannerData.get(1).get("link"));
			// Binding port 0 takes a free port, and closing it at the end of the block leaves
			// nothing listening there, so the next request fails to connect.
			try (ServerSocket closed = new ServerSocket(0)) {
				System.setProperty("http.proxyPort", "" + closed.getLocalPort());
			}
			MainActivity b = home();
			// Run directly against the dead port, the task must leave only the default page.
			new BannerLoadTask(b, "type=xcjly").run();
			AppLauncher.idle(3);
			assertEquals(1, pages(b));
			assertEquals(1, b.bannerData.size());
		} finally {
			System.setProperty("http.proxyPort", port);
			s.stop();
			for (File f : dir.listFiles()) f.delete();
			dir.delete();
		}
	}

	@Test public void bannerTapShowsItsPageWithTitle() throws Exception {
		MainActivity m = loaded();
		// Page 0, the default, opens driverknowledge.html and page 1 opens notice1.html, each with
		// its own title.
		String[][] want = {{"driverknowledge.html", "萌兔行车小知识"}, {"notice1.html", "萌兔通知"}};
		for (int p = 0; p < 2; p++) {
			page(m, p).performClick();
			Intent in = next(m);
			assertEquals(DriverKnowledgeActivity.class.getName(), in.getComponent().getClassName());
			DriverKnowledgeActivity d = Robolectric.buildActivity(DriverKnowledgeActivity.class, in).setup().get();
			WebView web = d.findViewById(R.id.driverKnowledgeWebView);
			assertEquals(BANNER + want[p][0], shadowOf(web).getLastLoadedUrl());
			assertEquals(want[p][1], text(d, R.id.titleText));
		}
	}

	@Test public void serviceFixGivesWeatherAndShareUrl() throws Exception {
		MainActivity m = home();
		Intent svc = shadowOf(app).getNextStartedService();
		assertEquals(BackgroundService.class.getName(), svc.getComponent().getClassName());
		// Robolectric does not run started services, so the intent MainActivity sent is used to
		// create and start the service by hand.
		Robolectric.buildService(BackgroundService.class, svc).create().startCommand(0, 1);
		AppLauncher.gpsFix(39.9087, 116.4605, 0);
		AppLauncher.idle(2);
		Intent fix = null;
		// Keeps the last refreshlocationinfo broadcast, the one sent after the fix.
		for (Intent i : shadowOf(app).getBroadcastIntents())
			if ("com.msg.broadcast.refreshlocationinfo".equals(i.getAction())) fix = i;
		assertEquals(39.9087, fix.getDoubleExtra("latitude", 0), 1e-9);
		assertEquals(116.4605, fix.getDoubleExtra("longitude", 0), 1e-9);
		assertEquals("北京市", fix.getStringExtra("city"));
		assertTrue(fix.getStringExtra("address").contains("国贸大厦"));
		// Weather line: city, sky, temperature, wind and humidity, separated by spaces.
		assertEquals("北京市  晴  26°   东南风3级  湿度 45%", text(m, R.id.currentLocationText));

		m.findViewById(R.id.currentLocationShare).performClick();
		Intent chooser = next(m);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// Drops whatever comes before the first h, for example a label ahead of the link, so only
		// the URL remains.
		String url = send.getStringExtra(Intent.EXTRA_TEXT).replaceFirst("^[^h]*", "");
		assertTrue(url, url.startsWith("http://map-server.example:65525/MapDemoServer/xcjlyLocationShare.html?latY=39.9087&lngX=116.4605&"));
		Uri u = Uri.parse(url);
		assertEquals(android.os.Build.BRAND + " " + android.os.Build.MODEL, u.getQueryParameter("name")); // encoded once
		// time must parse as yyyy/MM/dd HH:mm:ss and lie within a minute of now.
		long t = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(u.getQueryParameter("time")).getTime();
		assertTrue(Math.abs(t - System.currentTimeMillis()) < 60000);
	}
}
