/*
 * Action given to the delete confirmation dialog: it deletes the path recursively, has the hosting
 * VideosIconActivity reload its videos and shows a toast. The adapter's context must be a
 * VideosIconActivity, or the cast throws ClassCastException.
 */
package com.calvovo.xingchejiluyi.adapter;

import android.widget.Toast;

import com.calvovo.xingchejiluyi.activity.VideosIconActivity;
import com.calvovo.xingchejiluyi.utils.ActionCallback;
import com.calvovo.xingchejiluyi.utils.CommonUtils;

final class VideoDeleteCallback implements ActionCallback {
	final VideoDeleteClickListener deleteClick;
	private final String path;
	
	VideoDeleteCallback(VideoDeleteClickListener deleteClick, String path) {
		this.deleteClick = deleteClick;
		this.path = path;
	}

	@Override
	public final void onAction() {
		CommonUtils.deleteRecursive(path);
		((VideosIconActivity) deleteClick.adapter.context).loadVideosInBackground();
		Toast.makeText(deleteClick.adapter.context, "删除成功！", Toast.LENGTH_SHORT).show();
	}
}
