/*
 * Robolectric checks of two pages. SystemSettingActivity has check boxes and radio groups that
 * write into the mt_xcjly preferences, and every new instance reads them back. MySpeedShowActivity
 * listens for location updates and shows the speed, the time and the address. The settings test
 * clicks through a table of buttons and rebuilds the page after each click, which proves that a
 * fresh page shows the stored value. The speed test sets the model preference before it builds the
 * page, because that value decides whether a network-provider listener is registered.
 */
package com.calvovo.xingchejiluyi.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import com.calvovo.xingchejiluyi.AppLauncher;
import com.calvovo.xingchejiluyi.R;
import com.calvovo.xingchejiluyi.utils.CommonUtils;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsSpeedTest {
	/**
	 * This is the same file and mode the pages use, so the asserts read exactly what the pages
	 * wrote; Robolectric resets it between tests.
	 */
	SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("mt_xcjly", Context.MODE_PRIVATE);

	static SystemSettingActivity settings() {
		// Each call gives a fresh, fully set-up page, so checking one after a click proves the
		// value was loaded from preferences and was not just left on screen.
		return Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
	}

	static boolean checked(SystemSettingActivity a, int id) {
		return ((CompoundButton) a.findViewById(id)).isChecked();
	}

	@Test
	public void settingsShowAndStore() {
		SystemSettingActivity a = settings();
		assertEquals("软件版本： 1.0", ((TextView) a.findViewById(R.id.settingTextVersion)).getText().toString());
		assertEquals("视频存放路径：" + CommonUtils.appDir, ((TextView) a.findViewById(R.id.recordVideoPath)).getText().toString());
		assertTrue(checked(a, R.id.videoRecordAudioBox) && checked(a, R.id.settingAutoFocus));
		assertEquals(View.VISIBLE, a.autoFocusGroup.getVisibility());
		// non-default first, the default last (clicking a checked button changes nothing)
		Object[] t = {R.id.autoFRB2S, "autoFocus_t", 2, R.id.autoFRB10S, "autoFocus_t", 10, R.id.autoFRB5S, "autoFocus_t", 5,
				R.id.autoFRBNo, "autoFocus_t", -1, R.id.rdLRB10m, "recordloop_t", 10, R.id.rdLRB5m, "recordloop_t", 5,
				R.id.rdLRB15m, "recordloop_t", 15, R.id.rdQRB6m, "record_quality", 6, R.id.rdQRB10m, "record_quality", 10,
				R.id.rdQRB4m, "record_quality", 4};
		// Each triple is a button id, a preference key and the int that must be stored, for
		// example autoFRBNo stores -1 under autoFocus_t; since 0 is no expected value, getInt's
		// default of 0 makes a missing write fail.
		for (int i = 0; i < t.length; i += 3) {
			a.findViewById((Integer) t[i]).performClick();
			assertEquals(t[i + 2], prefs.getInt((String) t[i + 1], 0));
			assertTrue(checked(settings(), (Integer) t[i]));
		}
		a.findViewById(R.id.videoRecordAudioBox).performClick();
		a.findViewById(R.id.settingAutoFocus).performClick();
		assertEquals(View.GONE, a.autoFocusGroup.getVisibility());
		// Both defaults here are true, so this passes only if false was really written; together
		// with the GONE check, the autofocus options show only while autofocus is on.
		assertFalse(prefs.getBoolean("recordVoice", true) || prefs.getBoolean("autoFocus", true));
		SystemSettingActivity b = settings();
		assertFalse(checked(b, R.id.videoRecordAudioBox) || checked(b, R.id.settingAutoFocus));
		assertEquals(View.GONE, b.autoFocusGroup.getVisibility());
		// A new page restores the last button clicked in each group.
		assertTrue(checked(b, R.id.autoFRBNo) && checked(b, R.id.rdLRB15m) && checked(b, R.id.rdQRB4m));
		b.findViewById(R.id.settingAutoFocus).performClick();
		assertEquals(View.VISIBLE, b.autoFocusGroup.getVisibility());
		assertTrue(prefs.getBoolean("autoFocus", false));
	}

	@Test
	public void speedometerShowsEachFix() throws Exception {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService("location");
		prefs.edit().putInt("model", 2).commit();
		// With model 2, no network-provider listener is left once the page is built and destroyed;
		// with model 0, the live page holds one.
		Robolectric.buildActivity(MySpeedShowActivity.class).setup().destroy();
		assertTrue(shadowOf(lm).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());
		prefs.edit().putInt("model", 0).commit();
		MySpeedShowActivity a = Robolectric.buildActivity(MySpeedShowActivity.class).setup().get();
		assertFalse(shadowOf(lm).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());
		// Each pair is the speed handed to gpsFix and the number the page must show: 10 gives 36
		// and 5 gives 18, a factor of 3.6, the metres-per-second to km/h factor.
		for (int[] v : new int[][] {{10, 36}, {5, 18}}) {
			int speed = v[1];
			AppLauncher.gpsFix(39.9087, 116.4605, v[0]);
			AppLauncher.idle(1);
			assertEquals("" + speed, a.speedText.getText().toString());
			// The address line is AMapLocationClient's city, address, 靠近 and place name for the
			// place nearest the given position.
			assertTrue(a.addressText.getText().toString(), a.addressText.getText().toString().matches(
					"当前时间: \\d\\d日\\d\\d时\\d\\d分\\d\\d秒\n\n当前地址: 北京市朝阳区建国门外大街1号靠近国贸大厦"));
			// The dashboard may reach the new speed later than the text does, so this idles up to
			// 50 times until it matches.
			for (int i = 0; i < 50 && a.dashboard.getCurrentSpeed() != speed; i++) AppLauncher.idle(1);
			assertEquals(speed, a.dashboard.getCurrentSpeed());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		}
	}
}
