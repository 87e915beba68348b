/*
 * LRU cache of video thumbnails sized by bitmap byte count, so its limit is a byte budget.
 */
package com.calvovo.xingchejiluyi.adapter;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class VideoBitmapCache extends LruCache<String, Bitmap> {
	final VideoGridAdapter adapter;

	VideoBitmapCache(VideoGridAdapter adapter, int maxSize) {
		super(maxSize);
		this.adapter = adapter;
	}

	@Override
	protected final int sizeOf(String key, Bitmap value) {
		return value.getByteCount();
	}
}
