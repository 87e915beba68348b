/*
 * Downloads one notice image in the background, stores it in the adapter's cache and then shows it
 * in the page tagged with the same key. doInBackground expects a String array of key and link;
 * onPostExecute runs on the UI thread and removes the task from the adapter's set.
 */
package com.calvovo.xingchejiluyi.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

final class NoticeImageLoadTask extends AsyncTask<Object, Object, Object> {
	final NoticeViewPagerAdapter adapter;
	private String key;
	private String link;

	NoticeImageLoadTask(NoticeViewPagerAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * 通过 url 去下载图片并返回 bitmap 对象
	 * 
	 * @param urlString
	 *            网络链接
	 * @return Bitmap
	 */
	private static Bitmap downloadBitmap(String urlString) {
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL(urlString);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setConnectTimeout(5 * 1000);
			urlConnection.setReadTimeout(10 * 1000);
			// Connection or read errors end in the catch block and return null; an undecodable
			// stream also yields null from decodeStream.
			return BitmapFactory.decodeStream(urlConnection.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The cast holds because execute receives a String[], which Java passes as the varargs
		// array itself.
		String[] arr = (String[]) params;
		key = arr[0];
		link = arr[1];

		Log.i("NoticeViewPagerAdapter", "生成图片" + key);

		String imageUrl = "http://banner-server.example:65525/MapDemoServer/banner" + File.separator + link;
		Bitmap bitmap = downloadBitmap(imageUrl);
		if (bitmap != null) {
			adapter.cacheBitmap(key, bitmap);
		}
		return bitmap;
	}

	@Override
	protected final void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;
		super.onPostExecute(bitmap);
		// The page is found by its tag, so one removed from the pager meanwhile is not found and
		// only the cache keeps the bitmap.
		ImageView view = (ImageView) adapter.viewPager.findViewWithTag(key);
		if (view != null && bitmap != null) {
			view.setImageBitmap(bitmap);
		}
		adapter.tasks.remove(this);
	}
}
