/*
 * Shows the videos of one folder in a grid. The folder path comes from the launching intent's
 * fileName extra, and its shortName extra titles the page. Each onResume starts a background
 * reload, whose result ThumbnailRefreshHandler puts into videoList and the adapter on the main
 * thread.
 */
package com.calvovo.xingchejiluyi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;

import com.calvovo.xingchejiluyi.R;
import com.calvovo.xingchejiluyi.adapter.VideoGridAdapter;
import com.calvovo.xingchejiluyi.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频图标列表
 */
public class VideosIconActivity extends Activity {
	List<Object> videoList = new ArrayList<Object>();
	VideoGridAdapter adapter;
	File videoDir;
	Handler handler = new ThumbnailRefreshHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.videos_icon_layout);
		
		Intent intent = getIntent();
		String path = intent.getStringExtra("fileName");
		// A missing fileName extra yields null, and new File(null) throws NullPointerException.
		this.videoDir = new File(path);
		GridView videosIconGridView = (GridView) this.findViewById(R.id.videosIconGridView);
		// The adapter starts with the initial empty list; later reloads replace it through
		// setItems.
		this.adapter = new VideoGridAdapter(this, this.videoList, videosIconGridView);
		videosIconGridView.setAdapter(this.adapter);
		videosIconGridView.setOnItemClickListener(new VideoItemClickListener(this));
	}
	
	/**
	 * 加载视频 + 缩略图
	 */
	public final void loadVideosInBackground(){
		new Thread(new VideoLoadRunnable(this)).start();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The title is rebuilt on each resume, and a reload starts on each resume too, so
		// returning to the page picks up added or removed videos.
		Intent intent = this.getIntent();
		String title = intent.getStringExtra("shortName");
		CommonUtils.setTitleBar(this,title + " 视频文件列表", View.VISIBLE);
		
		// 读取视频列表
		this.loadVideosInBackground();
	}
}
