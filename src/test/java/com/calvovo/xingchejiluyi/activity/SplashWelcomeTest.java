/*
 * Robolectric checks of the start flow. SplashActivity asks for three permissions and then either
 * opens WelcomeActivity or, on any refusal, toasts and sends the user to the app's system
 * settings; it moves on only while it is resumed. WelcomeActivity shows two guide pages with page
 * dots, and once its version is stored in mt_xcjly it goes straight to MainActivity. The helper
 * splash() builds a splash page and drops the intent started for the permission request. The
 * helper opens() checks which page was started and that the caller is finishing.
 */
package com.calvovo.xingchejiluyi.activity;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EdgeEffect;
import android.widget.TextView;
import com.calvovo.xingchejiluyi.AppLauncher;
import com.calvovo.xingchejiluyi.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashWelcomeTest {
	/**
	 * This shadow makes EdgeEffect report 0 as its current behaviour from SDK 31 on; only
	 * welcomePullPastLastPage installs it, for its pull past the last page.
	 */
	@Implements(EdgeEffect.class)
	public static class EdgeOn {
		@Implementation(minSdk = 31)
		protected int getCurrentEdgeEffectBehavior() { return 0; }
	}

	/**
	 * The order must match the requested array, because assertArrayEquals compares position by
	 * position.
	 */
	static final String[] PERMS = {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION};

	static SplashActivity splash() {
		SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(s).clearNextStartedActivities(); // the permission dialog
		return s;
	}

	static void opens(Activity a, Class<?> c) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void splashAsksAndGoesOnOrToSettings() throws Exception {
		SplashActivity s = splash();
		assertArrayEquals(PERMS, shadowOf(s).getLastRequestedPermission().requestedPermissions);
		// The page treats request code 1024 as its own; the loop below shows that code 7 fails
		// even when every permission is granted.
		assertEquals(1024, shadowOf(s).getLastRequestedPermission().requestCode);
		// Back and Home are swallowed while the page waits for the answer, and neither starts
		// anything.
		assertTrue(s.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK)));
		assertTrue(s.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(0, KeyEvent.KEYCODE_HOME)));
		AppLauncher.idle(1);
		assertNull(shadowOf(s).getNextStartedActivity());
		s.onRequestPermissionsResult(1024, PERMS, new int[] {0, 0, 0});
		AppLauncher.idle(1);
		opens(s, WelcomeActivity.class);
		// There are two ways to fail: the right code with one denial (-1), and the unknown code 7
		// with all permissions granted. Both toast and open the app details settings for this
		// package.
		for (int code : new int[] {1024, 7}) {
			s = splash();
			s.onRequestPermissionsResult(code, PERMS, new int[] {0, code == 7 ? 0 : -1, 0});
			assertEquals("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", ShadowToast.getTextOfLatestToast());
			Intent i = shadowOf(s).getNextStartedActivity();
			assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, i.getAction());
			assertEquals("package:com.calvovo.xingchejiluyi", i.getDataString());
			assertTrue(s.isFinishing());
		}
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
		s = Robolectric.buildActivity(SplashActivity.class).setup().get(); // setup idles: the ad stand-in answers
		// When the permissions are already granted, no request is made and the page goes straight
		// on.
		assertNull(shadowOf(s).getLastRequestedPermission());
		opens(s, WelcomeActivity.class);
	}

	@Test
	public void splashSkipGate() {
		SplashActivity s = splash();
		// onADDismissed moves on at once only while the page is resumed; while paused it waits,
		// and resume() completes the move.
		s.onADDismissed();
		opens(s, WelcomeActivity.class);
		ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
		s = c.pause().get();
		shadowOf(s).clearNextStartedActivities();
		s.onADDismissed();
		assertNull(shadowOf(s).getNextStartedActivity());
		c.resume();
		opens(s, WelcomeActivity.class);
	}

	static int dot(ViewGroup dots, int i) {
		// Gives the drawable resource a dot's background was made from; the current page's dot is
		// nav_dot_01 and the others are nav_dot_02.
		return shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId();
	}

	@Test
	public void welcomeFirstRunThenStraightOn() throws Exception {
		WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ViewPager vp = w.findViewById(R.id.welcome_viewpager);
		assertEquals(2, vp.getAdapter().getCount());
		assertEquals("1.0", ((TextView) w.findViewById(R.id.welcomeVerson)).getText().toString());
		ViewGroup dots = w.findViewById(R.id.welcome_pageNumLiner);
		assertEquals(2, dots.getChildCount());
		assertEquals(R.drawable.nav_dot_01, dot(dots, 0));
		assertEquals(R.drawable.nav_dot_02, dot(dots, 1));
		vp.setCurrentItem(1);
		AppLauncher.idle(0);
		// After switching to page 1, the two dot images have swapped.
		assertEquals(R.drawable.nav_dot_02, dot(dots, 0));
		assertEquals(R.drawable.nav_dot_01, dot(dots, 1));
		assertNull(shadowOf(w).getNextStartedActivity());
		w.findViewById(R.id.startMainButton).performClick();
		// The start button stores the version, which is why the second WelcomeActivity at the end
		// skips the pages and opens MainActivity at once.
		assertEquals("1.0", w.getSharedPreferences("mt_xcjly", Context.MODE_PRIVATE).getString("version", null));
		opens(w, MainActivity.class);
		opens(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), MainActivity.class);
	}

	@Test
	@Config(shadows = EdgeOn.class)
	public void welcomePullPastLastPage() throws Exception {
		WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ViewPager vp = w.findViewById(R.id.welcome_viewpager);
		// A zero width would mean there was no layout, and the touches below would do nothing.
		assertTrue(vp.getWidth() > 0);
		vp.setCurrentItem(1, false);
		AppLauncher.idle(1);
		long t = SystemClock.uptimeMillis();
		// The drag starts at 80% of the width, moves left 20 px every 16 ms for ten moves, then
		// lifts 200 px left of the start, which pulls past the last page.
		float x = vp.getWidth() * 0.8f, y = vp.getHeight() / 2f;
		vp.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++)
			vp.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x - 20 * i, y, 0));
		// Moving alone doesn't leave the page; only the UP does.
		assertNull(shadowOf(w).getNextStartedActivity());
		vp.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x - 200, y, 0));
		AppLauncher.idle(1);
		assertEquals("1.0", w.getSharedPreferences("mt_xcjly", Context.MODE_PRIVATE).getString("version", null));
		opens(w, MainActivity.class);
	}
}
