/*
 * Shows a delete prompt built from the video's file name, with a VideoDeleteCallback for the same
 * path.
 */
package com.calvovo.xingchejiluyi.adapter;

import android.view.View;

import com.calvovo.xingchejiluyi.utils.DialogUtils;

import java.io.File;

final class VideoDeleteClickListener implements View.OnClickListener {
	final VideoGridAdapter adapter;
	private final String path;

	VideoDeleteClickListener(VideoGridAdapter adapter, String path) {
		this.adapter = adapter;
		this.path = path;
	}

	@Override
	public final void onClick(View v) {
		// The name is cut at its last dot, so it must contain one; e.g. abcdefghijklmnopqrst.mp4
		// gives a 20-character title trimmed to abcdefghijklmno...
		String title = new File(path).getName().substring(0, new File(path).getName().lastIndexOf("."));
		title = title.length() > 15 ? title.substring(0, 15) + "..." : title;
		DialogUtils.showCommonDialog(adapter.context, "是否要删除文件？ [ " + title + ".mp4 ]", new VideoDeleteCallback(this, path));
	}
}
