/*
 * Robolectric checks of the recordings browser, run over real files under CommonUtils.appDir.
 * VideoFileListActivity lists the folders, reveals a delete button on a left swipe and opens
 * VideosIconActivity on a tap. VideosIconActivity loads a folder's clips into a grid off the main
 * thread, then plays, shares, deletes and renames them. Every test starts from an emptied appDir
 * holding only the may folder, and makes its clips with video(), whose size and modification time
 * drive the size label and the grid order. Loading is asynchronous, so the tests poll the grid or
 * the handler before they assert.
 */
package com.calvovo.xingchejiluyi.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvovo.xingchejiluyi.AppLauncher;
import com.calvovo.xingchejiluyi.R;
import com.calvovo.xingchejiluyi.utils.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class VideoLibraryTest {
	/**
	 * clean() rebuilds this folder before every test, and the tests add their files into it.
	 */
	File may = new File(CommonUtils.appDir, "2024年5月");

	@Before
	public void clean() {
		CommonUtils.deleteRecursive(CommonUtils.appDir);
		may.mkdirs();
	}

	static void idle1s() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** DOWN at x0, MOVEs to x1, UP, all at y in the list's coordinates. */
	static void swipe(View v, float x0, float x1, float y) {
		// Seven events go out 16 ms apart, with x stepping by (x1 - x0) / 6; equal x0 and x1 make
		// a tap. The 1 s of looper time afterwards lets the row scrolling settle.
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 6; i++) {
			int a = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(t, t + i * 16, a, x0 + (x1 - x0) * i / 6, y, 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
		idle1s();
	}

	@Test
	public void folderListSwipeDeletesAndTapOpensFolder() throws Exception {
		new File(may, "sub").mkdirs();
		new File(may, "sub/x.mp4").createNewFile();
		new File(CommonUtils.appDir, "2024年6月").mkdirs();
		VideoFileListActivity a = Robolectric.buildActivity(VideoFileListActivity.class).setup().get();
		idle1s();
		ListView list = (ListView) a.findViewById(R.id.recordList);
		// There is one row per folder directly in appDir.
		assertEquals(2, list.getChildCount());
		ViewGroup row = (ViewGroup) list.getChildAt(0);
		assertEquals("2024年5月", ((TextView) row.findViewById(R.id.menuText)).getText().toString());
		assertEquals("2024年6月", ((TextView) list.getChildAt(1).findViewById(R.id.menuText)).getText().toString());

		float y = row.getTop() + row.getHeight() / 2f;
		// A 180 px drag to the left from near the right edge scrolls the row by exactly the width
		// of the delete button.
		swipe(list, row.getWidth() - 20, row.getWidth() - 200, y);
		TextView del = (TextView) row.getChildAt(1);
		assertTrue(del.getWidth() > 0);
		assertEquals(del.getWidth(), row.getScrollX());
		assertEquals("删除", del.getText().toString());
		assertEquals(0xFFF93F25, ((ColorDrawable) del.getBackground()).getColor());
		// A tap on the middle of the revealed button deletes the whole folder, including its sub
		// folder and clip, and leaves the other folder alone.
		swipe(list, row.getWidth() - del.getWidth() / 2f, row.getWidth() - del.getWidth() / 2f, y);
		assertFalse(may.exists());
		assertTrue(new File(CommonUtils.appDir, "2024年6月").isDirectory());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, list.getChildCount());
		row = (ViewGroup) list.getChildAt(0);
		assertEquals("2024年6月", ((TextView) row.findViewById(R.id.menuText)).getText().toString());
		// The remaining row is shown unscrolled, so the earlier swipe doesn't carry over to
		// another folder's row.
		assertEquals(0, row.getScrollX());

		swipe(list, 50, 50, row.getTop() + row.getHeight() / 2f);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(VideosIconActivity.class.getName(), i.getComponent().getClassName());
		// fileName is appDir joined directly to the folder name, so appDir ends with a separator;
		// shortName is the bare name.
		assertEquals(CommonUtils.appDir + "2024年6月", i.getStringExtra("fileName"));
		assertEquals("2024年6月", i.getStringExtra("shortName"));
	}

	/**
	 * Makes a file of exactly size bytes with the given modification time; only its length and its
	 * time matter to these tests.
	 */
	static File video(File dir, String name, int size, long modified) throws Exception {
		File f = new File(dir, name);
		try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
			r.setLength(size);
		}
		f.setLastModified(modified);
		return f;
	}

	static String text(View cell, int id) {
		return ((TextView) cell.findViewById(id)).getText().toString();
	}

	@Test
	public void tapWhileTheGridReloadsPlaysTheClipShown() throws Exception {
		AppLauncher.startHost();
		File a = video(may, "a.mp4", 10, 1715990400000L);
		ActivityController<VideosIconActivity> page = Robolectric.buildActivity(VideosIconActivity.class,
				new Intent().putExtra("fileName", may.getPath())).setup();
		GridView grid = (GridView) page.get().findViewById(R.id.videosIconGridView);
		// Polls until the first load has shown a cell.
		for (int i = 0; i < 100 && grid.getChildCount() < 1; i++) AppLauncher.idle(1);
		video(may, "b.mp4", 10, 1715990460000L); // a newer clip came in while the player was up
		// Pausing and resuming starts a reload that will pick up b.
		page.pause().resume();
		// Waits in real time for the background load to post message 1. The main looper is not
		// idled, so when the grid is tapped it still shows only a, and the tap must play a rather
		// than whatever the new list holds at that position.
		for (int i = 0; i < 100 && !page.get().handler.hasMessages(1); i++) Thread.sleep(20);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertEquals(Uri.fromFile(a), shadowOf(page.get()).getNextStartedActivity().getData());
	}

	@Test
	public void videoGridPlaysSharesDeletesRenames() throws Exception {
		AppLauncher.startHost();
		// a is 60000 ms newer than b, so it comes first in the grid; its 1536 bytes show as 1.50KB
		// (1536 / 1024).
		File a = video(may, "a.mp4", 1536, 1715990460000L), b = video(may, "b.mp4", 10, 1715990400000L);
		// A jpg with the same base name supplies a's thumbnail; b has none, so its image entry
		// stays null.
		ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "jpg", new File(may, "a.jpg"));
		// A duration of 65000 ms shows as 01:05.
		ShadowMediaMetadataRetriever.addMetadata(a.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
		Intent in = new Intent().putExtra("fileName", may.getPath()).putExtra("shortName", "2024年5月");
		VideosIconActivity act = Robolectric.buildActivity(VideosIconActivity.class, in).setup().get();
		GridView grid = (GridView) act.findViewById(R.id.videosIconGridView);
		for (int i = 0; i < 100 && grid.getChildCount() < 2; i++) AppLauncher.idle(1);
		// Once both cells exist, a few more idles let their labels and image fill in.
		AppLauncher.idle(4);
		View c0 = grid.getChildAt(0), c1 = grid.getChildAt(1);
		assertEquals("a.mp4", text(c0, R.id.video_grid_name));
		assertEquals("时长：01:05", text(c0, R.id.video_grid_time));
		assertEquals("文件大小：1.50KB", text(c0, R.id.video_grid_size));
		assertEquals(a.getAbsolutePath(), text(c0, R.id.video_grid_address));
		assertEquals(4, ((BitmapDrawable) ((ImageView) c0.findViewById(R.id.video_grid_icon)).getDrawable()).getBitmap().getWidth());
		assertEquals("b.mp4", text(c1, R.id.video_grid_name));
		assertNull(((java.util.Map<?, ?>) act.videoList.get(1)).get("image"));

		grid.performItemClick(c0, 0, 0);
		Intent play = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(Uri.fromFile(a), play.getData());
		assertEquals("video/*", play.getType());

		c0.findViewById(R.id.video_grid_share).performClick();
		Intent chooser = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("video/*", send.getType());
		assertEquals(Uri.fromFile(a), send.getParcelableExtra(Intent.EXTRA_STREAM));

		c1.findViewById(R.id.video_grid_delete).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		// Nothing is deleted until the dialog's positive button is pressed.
		assertTrue(b.exists());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The deletion and the reload finish asynchronously, so the grid is polled until it
		// shrinks.
		for (int i = 0; i < 100 && grid.getAdapter().getCount() > 1; i++) AppLauncher.idle(1);
		assertFalse(b.exists());
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());

		grid.getChildAt(0).findViewById(R.id.video_grid_modify).performClick();
		d = ShadowAlertDialog.getLatestAlertDialog();
		EditText name = (EditText) ((ViewGroup) d.findViewById(android.R.id.custom)).getChildAt(0);
		// The rename dialog offers the name without its extension, and the new name keeps the .mp4
		// extension.
		assertEquals("a", name.getText().toString());
		name.setText("早高峰");
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppLauncher.idle(1);
		assertFalse(a.exists());
		assertTrue(new File(may, "早高峰.mp4").isFile());
	}
}
