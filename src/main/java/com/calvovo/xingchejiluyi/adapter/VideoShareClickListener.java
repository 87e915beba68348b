/*
 * Shares the bound video file through CommonUtils.shareVideo; the adapter's context must be an
 * Activity, or the cast throws ClassCastException.
 */
package com.calvovo.xingchejiluyi.adapter;

import android.app.Activity;
import android.view.View;

import com.calvovo.xingchejiluyi.utils.CommonUtils;

import java.io.File;

final class VideoShareClickListener implements View.OnClickListener {
	final VideoGridAdapter adapter;
	private final String path;

	VideoShareClickListener(VideoGridAdapter adapter, String path) {
		this.adapter = adapter;
		this.path = path;
	}

	@Override
	public final void onClick(View v) {
		CommonUtils.shareVideo((Activity) adapter.context, new File(path));
	}
}
