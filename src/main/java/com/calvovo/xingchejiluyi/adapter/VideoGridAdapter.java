/*
 * Fills a grid of video entries, each a map holding a thumbnail, file name, duration, size and
 * path, and wires each cell's modify, delete and share buttons to listeners for that path. A
 * thumbnail comes from the item's image entry if set, else from an LRU byte cache keyed by
 * imageId, else from a VideoThumbnailTask that fills the cache and finds the icon again by its
 * tag. Running tasks stay in the tasks set, and setItems swaps the list and redraws the grid.
 */
package com.calvovo.xingchejiluyi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvovo.xingchejiluyi.R;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 视频列表适配器
 */
public final class VideoGridAdapter extends BaseAdapter {

	private LruCache<String, Bitmap> cache;
	private List<Object> items;
	Context context;
	GridView gridView;
	Set<VideoThumbnailTask> tasks;
	
	public VideoGridAdapter(Context context, List<Object> items, GridView gridView) {
		this.gridView = gridView;
		this.context = context;
		this.items = items;
		tasks = new HashSet<VideoThumbnailTask>();

		// 获取系统分配给每个程序的内存大小
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// An eighth of the heap limit in bytes, e.g. 134217728 gives 16777216.
		int cacheSize = maxMemory / 8;

		cache = new VideoBitmapCache(this, cacheSize);
	}

	/**
	 * 从缓存读取图片
	 * 
	 * @param key 键/视频 ID
	 * @return bitmap 对象/否则null
	 */
	private Bitmap getCachedBitmap(String key) {
		return cache.get(key);
	}

	/**
	 * 将图片存入缓存
	 * 
	 * @param key 键/视频 ID
	 * @param bitmap 对象
	 */
	public final void cacheBitmap(String key, Bitmap bitmap) {
		// The first bitmap stored for a key wins, and later puts for it are ignored.
		if (getCachedBitmap(key) == null) {
			cache.put(key, bitmap);
		}
	}
	
	public final void setItems(List<Object> items) {
		this.items = items;
		// This makes the grid ask getCount and getView again for the new list.
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		VideoViewHolder holder;
		if (view == null) {
			holder = new VideoViewHolder();
			view = View.inflate(context, R.layout.videos_icon_item_layout, null);
			holder.iconView = (ImageView) view.findViewById(R.id.video_grid_icon);
			holder.nameView = (TextView) view.findViewById(R.id.video_grid_name);
			holder.durationView = (TextView) view.findViewById(R.id.video_grid_time);
			holder.sizeView = (TextView) view.findViewById(R.id.video_grid_size);
			holder.addressView = (TextView) view.findViewById(R.id.video_grid_address);
			holder.moreButton = (ImageView) view.findViewById(R.id.video_grid_more);
			holder.modifyButton = (ImageView) view.findViewById(R.id.video_grid_modify);
			holder.deleteButton = (ImageView) view.findViewById(R.id.video_grid_delete);
			holder.shareButton = (ImageView) view.findViewById(R.id.video_grid_share);
			holder.container = (LinearLayout) view.findViewById(R.id.normalDataLinearLayout);
			// The tag holder spares recycled cells their ten findViewById lookups.
			view.setTag(holder);
		} else {
			holder = (VideoViewHolder) view.getTag();
		}

		// Each item must be a Map with imageId, fileName, duration, size and filePath entries, or
		// toString throws NullPointerException; the image entry may be null.
		Map<String, Object> item = (Map<String, Object>) items.get(position);
		
		// 设置封面
		String imageId = item.get("imageId").toString();
		Bitmap bitmap = (Bitmap) item.get("image");
		// The tag is set before a task starts so the finished task can find this icon by imageId;
		// on a recycled cell it replaces the earlier item's tag, so that item's late result is not
		// drawn here.
		holder.iconView.setTag(imageId);
		
		// 已有封面则直接显示，否则读缓存或后台生成
		if (bitmap != null){
			holder.iconView.setImageBitmap(bitmap);
		} else {
			Bitmap cachedBitmap = getCachedBitmap(imageId);
			if (cachedBitmap != null) {
				holder.iconView.setImageBitmap(cachedBitmap);
			} else {
				VideoThumbnailTask task = new VideoThumbnailTask(this);
				tasks.add(task);
				task.execute(new String[]{imageId});
			}
		}
		
		// 设置文件名
		String fileName = item.get("fileName").toString();
		holder.nameView.setText(fileName);
		
		// 设置时长
		String duration = item.get("duration").toString();
		holder.durationView.setText("时长：" + duration);
		
		// 设置大小
		String size = item.get("size").toString();
		holder.sizeView.setText("文件大小：" + size);
		
		// 设置路径
		String filePath = item.get("filePath").toString();
		// New listeners are bound on every call, so a recycled cell acts on the path of its
		// current item.
		holder.addressView.setText(filePath);
		
		// 设置更改按钮事件
		holder.modifyButton.setOnClickListener(new VideoModifyClickListener(this, filePath));
		
		// 设置删除按钮事件
		holder.deleteButton.setOnClickListener(new VideoDeleteClickListener(this, filePath));
		
		// 设置分享按钮事件
		holder.shareButton.setOnClickListener(new VideoShareClickListener(this, filePath));
		
		return view;
	}
}
