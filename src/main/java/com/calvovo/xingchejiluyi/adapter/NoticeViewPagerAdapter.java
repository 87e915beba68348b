/*
 * Shows a carousel of notice pages in a ViewPager, one prebuilt ImageView per item. An item's link
 * entry is either an Integer drawable resource, shown directly, or a file name whose image comes
 * from an LRU byte cache or is downloaded by a NoticeImageLoadTask. The item's time entry, as
 * text, is both the cache key and the view tag the task uses to find the page again; running tasks
 * stay in the tasks set until they finish.
 */
package com.calvovo.xingchejiluyi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 通知轮播适配器
 */
public class NoticeViewPagerAdapter extends PagerAdapter {

	private LruCache<String, Bitmap> cache;
	List<View> views;
	Context context;
	ViewPager viewPager;
	List<Map<String, Object>> items;
	Set<NoticeImageLoadTask> tasks;
	
	public NoticeViewPagerAdapter(Context context, List<View> views, List<Map<String, Object>> items, ViewPager viewPager) {
		this.views = views;
		this.context = context;
		this.viewPager = viewPager;
		this.items = items;
		
		tasks = new HashSet<NoticeImageLoadTask>();
		
		// 获取系统分配给每个程序的内存大小
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// An eighth of the heap limit in bytes, e.g. a limit of 268435456 bytes gives a cache of
		// 33554432 bytes.
		int cacheSize = maxMemory / 8;
		
		cache = new NoticeBitmapCache(this, cacheSize);
	}

	/**
	 * 从缓存读取图片
	 * 
	 * @param key 键/时间
	 * @return bitmap 对象/否则null
	 */
	private Bitmap getCachedBitmap(String key) {
		return cache.get(key);
	}

	/**
	 * 将图片存入缓存
	 * 
	 * @param key 键/时间
	 * @param bitmap 对象
	 */
	public final void cacheBitmap(String key, Bitmap bitmap) {
		// An existing entry is kept, so a repeated download for the same key does not replace it.
		if (getCachedBitmap(key) == null) {
			cache.put(key, bitmap);
		}
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// views and items are read at the same index, so both lists must stay in the same order.
		ImageView imageView = (ImageView) views.get(position);
		((ViewPager) container).addView(imageView, 0);

		// Concatenating with an empty string turns a missing time entry into the text null instead
		// of throwing.
		String key = "" + items.get(position).get("time");
		imageView.setTag(key);
		imageView.setOnClickListener(new NoticeClickListener(this, position));

		// 从缓存读取图片
		Object link = items.get(position).get("link");
		
		if (link instanceof Integer) {
			imageView.setImageResource((Integer) link);
		} else {
			Bitmap bitmap = getCachedBitmap(key);
			if (bitmap != null) {
				Log.i("NoticeViewPagerAdapter", "缓存读取成功");
				imageView.setImageBitmap(bitmap);
			} else {
				NoticeImageLoadTask task = new NoticeImageLoadTask(this);
				tasks.add(task);
				task.execute(new String[]{key, link.toString()});
			}
		}

		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
