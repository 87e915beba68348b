/*
 * Builds a video thumbnail in the background from MediaStore, caches it in the adapter, then shows
 * it in the grid icon tagged with the same video ID. It calls getThumbnail with MICRO_KIND, then
 * queries the thumbnail table for that ID and decodes the file named in its DATA column.
 * onPostExecute runs on the UI thread and removes the task from the adapter's set.
 */
package com.calvovo.xingchejiluyi.adapter;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

final class VideoThumbnailTask extends AsyncTask<Object, Object, Object> {
	final VideoGridAdapter adapter;
	private String videoId;

	VideoThumbnailTask(VideoGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		String[] arr = (String[]) params;
		videoId = arr[0];

		Log.i("----", "生成图片" + videoId);

		String[] thumbColumns = { MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID };
		// videoId must be a decimal integer string, or parseInt throws NumberFormatException.
		MediaStore.Video.Thumbnails.getThumbnail(adapter.context.getContentResolver(), Integer.parseInt(videoId), 
				MediaStore.Video.Thumbnails.MICRO_KIND, null);
		
		Cursor cur = adapter.context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns,
		        MediaStore.Video.Thumbnails.VIDEO_ID + "=" + videoId, null, null);
		
		String thumbPath = "";
		if (cur.moveToFirst()) {
			thumbPath = cur.getString( // 获得列索引
					cur.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA)); // 像是缩略图路径
		}
		
		// With no matching row thumbPath stays empty, decodeFile returns null, and nothing is
		// cached or shown.
		Bitmap bitmap = BitmapFactory.decodeFile(thumbPath);
		if (bitmap != null) {
			adapter.cacheBitmap(videoId, bitmap);
		}
		
		if (cur != null) {
			cur.close();
		}
		
		return bitmap;
	}

	@Override
	protected final void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;
		super.onPostExecute(bitmap);
		ImageView view = (ImageView) adapter.gridView.findViewWithTag(videoId);
		if (view != null && bitmap != null) {
			view.setImageBitmap(bitmap);
		}
		adapter.tasks.remove(this);
	}
}
