/*
 * Robolectric checks of VideoRecordActivity. The page ties the camera preview to its surface and
 * has a start/stop button whose tag follows the state. It sets up a MediaRecorder from the
 * mt_xcjly preferences, closes and restarts timed segments, lets the button be dragged, and
 * focuses on a tap or on a timer. open() writes the preferences before it builds the page, because
 * the page reads them at creation, and then fires the surface callbacks itself. press() drives the
 * button and recorder() reads the private recorder. Two shadows make device failures happen so the
 * tests can show the page survives them.
 */
package com.calvovo.xingchejiluyi.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.calvovo.xingchejiluyi.AppLauncher;
import com.calvovo.xingchejiluyi.R;
import com.calvovo.xingchejiluyi.utils.CommonUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoRecordActivityTest {
	static VideoRecordActivity open(Object... prefs) {
		// Arguments come as key, value pairs; a Boolean value goes to putBoolean, and any other
		// value is cast to Integer, so other types throw.
		android.content.SharedPreferences.Editor e = RuntimeEnvironment.getApplication().getSharedPreferences("mt_xcjly", android.content.Context.MODE_PRIVATE).edit();
		for (int i = 0; i < prefs.length; i += 2)
			if (prefs[i + 1] instanceof Boolean) e.putBoolean((String) prefs[i], (Boolean) prefs[i + 1]);
			else e.putInt((String) prefs[i], (Integer) prefs[i + 1]);
		e.commit();
		VideoRecordActivity a = Robolectric.buildActivity(VideoRecordActivity.class).setup().get();
		// The holder's callbacks are run by hand here so the page receives its surface.
		surface(a, true);
		return a;
	}

	/** The surface comes, or goes as the page is left. */
	static void surface(VideoRecordActivity a, boolean created) {
		org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder h = shadowOf((SurfaceView) a.findViewById(R.id.recordSurfaceview)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback cb : h.getCallbacks())
			if (created) cb.surfaceCreated(h);
			else cb.surfaceDestroyed(h);
	}

	static void touch(Button b, int action, int x, int y) {
		MotionEvent ev = MotionEvent.obtain(0, 0, action, x, y, 0);
		b.dispatchTouchEvent(ev);
		ev.recycle();
	}

	static void press(Button b) throws Exception {
		touch(b, MotionEvent.ACTION_DOWN, 10, 10);
		touch(b, MotionEvent.ACTION_UP, 10, 10);
		// Lets whatever the click posted run before the caller asserts.
		AppLauncher.idle(1);
	}

	static ShadowMediaRecorder recorder(VideoRecordActivity a) throws Exception {
		// The recorder field is private, so reflection reads it; null means no recording is set
		// up.
		Field f = VideoRecordActivity.class.getDeclaredField("recorder");
		f.setAccessible(true);
		return f.get(a) == null ? null : shadowOf((MediaRecorder) f.get(a));
	}

	@Test
	public void recordsLoopsStopsDragsAndFocuses() throws Exception {
		VideoRecordActivity a = open("record_quality", 6, "autoFocus", false);
		Camera left = a.camera;
		surface(a, false); // left without recording: the camera is freed, and taken again on return
		assertTrue(shadowOf(left).isReleased());
		surface(a, true);
		assertTrue(shadowOf(a.camera).isPreviewing());
		Button b = a.findViewById(R.id.start);
		press(b);
		assertEquals("stop", b.getTag());
		assertEquals("停止", b.getText().toString());
		ShadowMediaRecorder r = recorder(a);
		assertEquals(MediaRecorder.AudioSource.MIC, r.getAudioSource());
		assertEquals(MediaRecorder.AudioEncoder.AMR_NB, r.getAudioEncoder());
		// record_quality 6 gives 6 * 1024 * 1024 bit/s.
		assertEquals(6 * 1024 * 1024, r.getVideoEncodingBitRate());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, r.getState());
		Calendar c = Calendar.getInstance();
		// Segments go into a year年month月 folder under recordDir and are named by day, hour, minute
		// and second.
		String dir = VideoRecordActivity.recordDir + c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月/";
		String first = r.getOutputPath();
		assertTrue(first, first.matches(java.util.regex.Pattern.quote(dir) + "\\d\\d日\\d\\d时\\d\\d分\\d\\d秒\\.mp4"));
		assertTrue(new File(dir).isDirectory());
		// The 1536 bytes written into the segment file show below as 1.50KB.
		try (FileOutputStream out = new FileOutputStream(first)) { out.write(new byte[1536]); }
		TextView time = a.findViewById(R.id.videoTime);
		// The elapsed-time label is updated later, so this polls until it leaves 00:00.
		for (int i = 0; i < 100 && "00:00".equals(time.getText().toString()); i++) AppLauncher.idle(1);
		assertTrue(time.getText().toString().matches("00:0[1-9]"));
		assertEquals("视频大小：1.50KB", ((TextView) a.findViewById(R.id.videoSize)).getText().toString());

		RecordTimerTask t = new RecordTimerTask(a, "++", 1);
		// 59 runs of the task post nothing, and the 60th posts message 1, which ends the segment.
		for (int i = 0; i < 59; i++) t.run();
		assertFalse(a.handler.hasMessages(1));
		t.run();
		assertTrue(a.handler.hasMessages(1));
		AppLauncher.idle(1);
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, r.getState());
		// The finished segment has been handed to the media scanner.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(first));
		assertNull(recorder(a)); // the next segment waits 3 s without holding the main thread
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		r = recorder(a);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, r.getState());
		// The new segment gets a new file, and the button still reads stop.
		assertNotEquals(first, r.getOutputPath());
		assertEquals("stop", b.getTag());

		assertFalse(shadowOf(a.camera).hasRequestedAutoFocus());
		// With autoFocus false, nothing focuses until the preview is tapped.
		a.findViewById(R.id.recordSurfaceview).performClick();
		assertTrue(shadowOf(a.camera).hasRequestedAutoFocus());

		touch(b, MotionEvent.ACTION_DOWN, 50, 50);
		// A drag far past the screen clamps the button to the screen's right and bottom edges; the
		// next 10 px step still moves it, even though the finger is off-screen.
		touch(b, MotionEvent.ACTION_MOVE, 2000, 3000);
		assertEquals(a.screenWidth, b.getRight());
		assertEquals(a.screenHeight, b.getBottom());
		touch(b, MotionEvent.ACTION_MOVE, 1990, 2990);
		assertEquals(a.screenWidth - 10, b.getRight());
		touch(b, MotionEvent.ACTION_MOVE, -2000, -2000);
		assertEquals(0, b.getLeft());
		assertEquals(0, b.getTop());
		Thread.sleep(250);
		// Ending the drag keeps the clamped left margin of 0 and does not toggle recording.
		touch(b, MotionEvent.ACTION_UP, -2000, -2000);
		assertEquals(0, ((LinearLayout.LayoutParams) b.getLayoutParams()).leftMargin);
		assertEquals("stop", b.getTag());

		String second = r.getOutputPath();
		// Stopping releases the recorder and the camera and scans the last segment.
		press(b);
		assertEquals("start", b.getTag());
		assertEquals("开始", b.getText().toString());
		assertNull(recorder(a));
		assertNull(a.camera);
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(second));
	}

	@Test
	public void voiceQualityAndAutoFocusTimerFollowSettings() throws Exception {
		// This page, with the autofocus timer at -1, is the control: it must never request focus,
		// while the page with the 2 s timer does.
		VideoRecordActivity no = open("autoFocus_t", -1);
		VideoRecordActivity a = open("recordVoice", false, "record_quality", 4, "autoFocus_t", 2);
		for (int i = 0; i < 60 && !shadowOf(a.camera).hasRequestedAutoFocus(); i++) AppLauncher.idle(1);
		assertTrue(shadowOf(a.camera).hasRequestedAutoFocus());
		assertFalse(shadowOf(no.camera).hasRequestedAutoFocus());
		press(a.findViewById(R.id.start));
		ShadowMediaRecorder r = recorder(a);
		assertEquals(4 * 1024 * 1024, r.getVideoEncodingBitRate());
		// With recordVoice false, the audio source and encoder are never set and stay 0.
		assertEquals(0, r.getAudioSource());
		assertEquals(0, r.getAudioEncoder());
	}

	@SuppressWarnings("unchecked")
	static <E extends Exception> void fail(Exception e) throws E {
		throw (E) e;
	}

	/** The device's MediaRecorder: prepare fails with no output file, stop before start or before any data. */
	@Implements(MediaRecorder.class)
	public static class DeviceRecorder extends ShadowMediaRecorder {
		@Implementation protected void prepare() {
			if (getOutputPath() == null) fail(new IOException("No valid output file"));
			super.prepare();
		}

		@Implementation protected void stop() {
			// Unlike the plain ShadowMediaRecorder, these checks make a stop that comes right
			// after start, before any file exists, throw.
			if (getState() != STATE_RECORDING) throw new IllegalStateException();
			if (!new File(getOutputPath()).exists()) throw new RuntimeException("stop failed.");
			super.stop();
		}
	}

	/** A camera whose preview display can't be set. */
	@Implements(Camera.class)
	public static class NoPreviewCamera extends ShadowCamera {
		@Implementation protected void setPreviewDisplay(SurfaceHolder holder) {
			fail(new IOException("setPreviewDisplay failed"));
		}
	}

	@Test @Config(shadows = {DeviceRecorder.class, NoPreviewCamera.class})
	public void deviceFailuresEndWithoutACrash() throws Exception {
		VideoRecordActivity a = open();
		// setPreviewDisplay failed, so the page holds no camera.
		assertNull(a.camera);
		Button b = a.findViewById(R.id.start);
		press(b);
		press(b); // stopped before any data came
		// The failed stop still leaves the page ready to start again.
		assertEquals("start", b.getTag());
		assertNull(recorder(a));

		File root = new File(VideoRecordActivity.recordDir);
		CommonUtils.deleteRecursive(root.getPath());
		root.getParentFile().mkdirs();
		// recordDir is made a plain file so no month folder can be created under it; the finally
		// block removes it for the tests that follow.
		assertTrue(root.createNewFile()); // no folder can be made in it
		try {
			ActivityController<VideoRecordActivity> page = Robolectric.buildActivity(VideoRecordActivity.class).setup();
			surface(page.get(), true);
			press(page.get().findViewById(R.id.start));
			// The page reports the failure with this toast and closes.
			assertEquals("请在权限管理赋予【声音录制权限】", ShadowToast.getTextOfLatestToast());
			assertTrue(page.get().isFinishing());
			page.pause(); // with the tag still "stop"
			// Pausing resets the button to start.
			assertEquals("start", page.get().findViewById(R.id.start).getTag());
		} finally {
			root.delete();
		}
	}

	@Test
	public void timerRules() {
		// formatElapsed takes seconds and gives minutes and seconds, two digits each, up to 3599;
		// an hour or more gives an empty string.
		String[] want = {"00:00", "00:09", "00:10", "00:59", "01:00", "01:15", "10:05", "59:59", "", ""};
		int[] in = {0, 9, 10, 59, 60, 75, 605, 3599, 3600, 7200};
		for (int i = 0; i < in.length; i++) assertEquals(want[i], VideoRecordActivity.formatElapsed(in[i]));
	}
}
