/*
 * LRU cache of notice bitmaps measured by byte count, so its maxSize is a byte budget and older
 * entries are evicted once the total exceeds it.
 */
package com.calvovo.xingchejiluyi.adapter;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class NoticeBitmapCache extends LruCache<String, Bitmap> {
	final NoticeViewPagerAdapter adapter;

	NoticeBitmapCache(NoticeViewPagerAdapter adapter, int maxSize) {
		super(maxSize);
		this.adapter = adapter;
	}

	@Override
	protected final int sizeOf(String key, Bitmap value) {
		return value.getByteCount();
	}
}
