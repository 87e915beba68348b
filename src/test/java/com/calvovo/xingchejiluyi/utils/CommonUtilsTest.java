/*
 * Robolectric checks of CommonUtils' formatters, folder listing and HTTP post, and of DialogUtils'
 * rename dialog. Each test builds its own temporary files, so none of them depends on appDir.
 */
package com.calvovo.xingchejiluyi.utils;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {
	@Test
	public void formatRules() {
		// Sizes step by 1024: 5505024 is 5.25 × 1048576, and 3 << 30 bytes is 3.00GB.
		assertEquals("1023B", CommonUtils.formatSize(1023));
		assertEquals("5.25MB", CommonUtils.formatSize(5505024));
		assertEquals("3.00GB", CommonUtils.formatSize(3L << 30));
		// Milliseconds are cut, not rounded, so 3599999 gives 59:59; hours appear only from one
		// hour up, and 3723000 is 1 h 2 min 3 s.
		assertEquals("59:59", CommonUtils.formatDuration(3599999));
		assertEquals("01:02:03", CommonUtils.formatDuration(3723000));
	}

	@Test
	public void listFileNamesSortsAndMissingDirIsEmpty() throws Exception {
		File dir = Files.createTempDirectory("names").toFile();
		for (String n : new String[] { "b", "a10", "a2" }) new File(dir, n).mkdir();
		// Names are in plain string order, so a10 sorts before a2; a missing folder gives an empty
		// list.
		assertEquals(Arrays.asList("a10", "a2", "b"), CommonUtils.listFileNames(dir));
		assertEquals(Collections.emptyList(), CommonUtils.listFileNames(new File(dir, "none")));
	}

	@Test
	public void doJsonPostAnswersEmptyWhenUnreachable() throws Exception {
		int port;
		// Binding and closing a socket on port 0 gives a port with nothing listening, so the post
		// can't connect and must return an empty string.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		assertEquals("", CommonUtils.doJsonPost("http://127.0.0.1:" + port + "/x", "type=xcjly"));
	}

	@Test
	public void renameDialogRules() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		File f = Files.createTempDirectory("ren").resolve("notes").toFile();
		f.createNewFile();
		int[] calls = { 0 };
		// A blank name is refused with a toast and the file is kept. The padded name is trimmed
		// and renames the file without adding an extension, and the callback runs only for that
		// name, once.
		for (String name : new String[] { "  ", " 路书 " }) {
			DialogUtils.showModifyNameDialog(a, () -> calls[0]++, f.getPath());
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) ((ViewGroup) d.findViewById(android.R.id.custom)).getChildAt(0)).setText(name);
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
			if (name.trim().isEmpty()) {
				assertEquals("文件名不能为空！", ShadowToast.getTextOfLatestToast());
				assertTrue(f.exists());
			}
		}
		assertEquals(1, calls[0]);
		assertFalse(f.exists());
		assertTrue(new File(f.getParentFile(), "路书").isFile());
	}
}
