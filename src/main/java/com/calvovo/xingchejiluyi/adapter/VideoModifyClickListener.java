/*
 * Opens the modify-name dialog from DialogUtils for the bound video path, with a callback that
 * does nothing.
 */
package com.calvovo.xingchejiluyi.adapter;

import android.view.View;

import com.calvovo.xingchejiluyi.utils.DialogUtils;

final class VideoModifyClickListener implements View.OnClickListener {
	final VideoGridAdapter adapter;
	private final String path;

	VideoModifyClickListener(VideoGridAdapter adapter, String path) {
		this.adapter = adapter;
		this.path = path;
	}

	@Override
	public final void onClick(View v) {
		DialogUtils.showModifyNameDialog(adapter.context, new NoOpCallback(this), path);
	}
}
