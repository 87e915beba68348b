/*
 * Stateless helpers shared by the screens, covering the title bar, files and videos on disk, text
 * formatting, and one HTTP call. Each method works only on its arguments, and appDir is fixed when
 * the class is first loaded. doJsonPost blocks on the network, so callers must run it off the main
 * thread.
 */
package com.calvovo.xingchejiluyi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvovo.xingchejiluyi.R;
import com.calvovo.xingchejiluyi.activity.VideoRecordActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 公共工具方法：标题栏、版本、文件、视频和网络请求。
 */
public final class CommonUtils {
	/** 视频存放目录，以 "/" 结尾 */
	public static final String appDir = VideoRecordActivity.recordDir;

	/** 设置标题栏文字和返回按钮，返回按钮关闭当前界面 */
	public static void setTitleBar(Activity activity, String title, int backVisibility) {
		// Every layout that uses this must contain titleText and titleBack, or these lookups
		// return null and the calls below throw.
		TextView titleText = (TextView) activity.findViewById(R.id.titleText);
		Button backButton = (Button) activity.findViewById(R.id.titleBack);
		titleText.setText(title);
		backButton.setVisibility(backVisibility);
		// Each call installs a new listener; back always finishes the activity, whatever
		// visibility is passed.
		backButton.setOnClickListener(new BackClickListener(activity));
	}

	/** 清单中的 versionName */
	public static String getAppVersion(Context context) {
		try {
			// Flag 0 requests only basic package info, which includes versionName.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// A missing own package yields "" instead of an exception.
			return "";
		}
	}

	/** 目录下的文件名，按名称排序；目录不存在时为空 */
	public static List<String> listFileNames(File dir) {
		List<String> names = new ArrayList<String>();
		// list returns null when dir is missing or is not a directory, which gives an empty
		// result.
		String[] list = dir.list();
		if (list != null) {
			// Plain String order, so "10.mp4" sorts before "9.mp4".
			Arrays.sort(list);
			names.addAll(Arrays.asList(list));
		}
		return names;
	}

	/** 删除文件，或目录及其全部内容 */
	public static void deleteRecursive(String path) {
		File file = new File(path);
		// listFiles is null for a plain file or a missing path, so recursion stops there and only
		// the delete runs.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursive(child.getPath());
			}
		}
		// Children go first because File.delete does not remove a non-empty directory.
		file.delete();
	}

	/** 通知媒体库扫描文件 */
	public static void scanMedia(File file, Context context) {
		// With null MIME types the scanner works out the type from the file; no completion
		// callback is passed.
		MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, null, null);
	}

	/** 文件大小（字节），不存在时为 0 */
	public static long getFileSize(File file) {
		return file.exists() ? file.length() : 0;
	}

	/** 例如 1536 -> "1.50KB" */
	public static String formatSize(long size) {
		// Upper bounds are exclusive: 1023 gives "1023B", 1024 gives "1.00KB" and 1048576 gives
		// "1.00MB"; negative sizes take this branch.
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024L * 1024) {
			// Locale.US keeps the dot as the decimal separator whatever the device language.
			return String.format(Locale.US, "%.2fKB", size / 1024.0);
		} else if (size < 1024L * 1024 * 1024) {
			return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
		}
		return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
	}

	/** 毫秒转 "mm:ss"，满一小时为 "hh:mm:ss" */
	public static String formatDuration(long ms) {
		// Fractions of a second are dropped: 3723999 ms becomes 3723 s, which is 1 h 2 min 3 s,
		// giving "01:02:03".
		long seconds = ms / 1000;
		long hours = seconds / 3600;
		long minutes = seconds % 3600 / 60;
		seconds = seconds % 60;
		if (hours > 0) {
			return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
		}
		// Under an hour the hours field is left out: 65000 ms gives "01:05".
		return String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}

	/** 用系统播放器播放视频 */
	public static void playVideo(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The wildcard video type lets any installed player take the file.
		intent.setDataAndType(Uri.fromFile(new File(path)), "video/*");
		context.startActivity(intent);
	}

	/** 分享视频 */
	public static void shareVideo(Activity activity, File file) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("video/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		// createChooser shows the app picker every time instead of using a default app.
		activity.startActivity(Intent.createChooser(intent, "分享到"));
	}

	/** POST 表单参数，返回响应内容；失败时返回 "" */
	public static String doJsonPost(String urlPath, String params) {
		// Declared outside the try so finally can disconnect on every path.
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(urlPath).openConnection();
			// 5 s to connect and 10 s per read; either timeout throws and the method returns "".
			conn.setConnectTimeout(5 * 1000);
			conn.setReadTimeout(10 * 1000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			// params must already be encoded form data, since it is sent as its UTF-8 bytes
			// unchanged.
			out.write(params.getBytes("UTF-8"));
			out.close();
			// An error status makes getInputStream throw, which also answers "".
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			// Reads 4 KB chunks until end of stream and decodes only the complete body, so
			// multi-byte characters split across chunks stay intact.
			while ((len = in.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** 标题栏返回按钮 */
	private static final class BackClickListener implements View.OnClickListener {
		/**
		 * Held by the title bar button's listener, so the activity is referenced for as long as
		 * that view exists.
		 */
		private final Activity activity;

		BackClickListener(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}
}
