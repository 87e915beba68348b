/*
 * Lists the files in CommonUtils.appDir in a swipe-menu list. loadFileList turns each file name
 * into a map holding an icon, the name and the full path. onCreate must call it before creating
 * the adapter, because each call replaces fileItems with a new list. The menu creator, item-click
 * listener and delete listener each receive this activity.
 */
package com.calvovo.xingchejiluyi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import com.calvovo.xingchejiluyi.R;
import com.calvovo.xingchejiluyi.adapter.MenuListAdapter;
import com.calvovo.xingchejiluyi.utils.CommonUtils;
import com.calvovo.xingchejiluyi.widget.SwipeMenuListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoFileListActivity extends Activity {
	   List<Map<String,Object>> fileItems;
	   MenuListAdapter fileAdapter;
		// 侧滑菜单项宽度：90dp 换算为像素
		static int getMenuItemWidth(VideoFileListActivity activity) {
			return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90.0F, activity.getResources().getDisplayMetrics());
		}
		public final void loadFileList(){
	        List<String> fN=CommonUtils.listFileNames(new File(CommonUtils.appDir));
	        fileItems=new ArrayList<Map<String,Object>>();
	        for (String fname:fN){
	        	Map<String,Object> map=new HashMap<String,Object>();
	        	map.put("icon", R.drawable.ic_launcher);
	        	map.put("text",fname);
	        	// The full path is appDir joined directly to the name with no separator, so it is
	        	// only complete when appDir ends with one.
	        	map.put("FText", CommonUtils.appDir+fname);
	        	fileItems.add(map);
	        }
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.video_file_list_layout);
			loadFileList();
			SwipeMenuListView videoList =(SwipeMenuListView)findViewById(R.id.recordList);
			fileAdapter= new MenuListAdapter(this, fileItems);
			videoList.setAdapter(fileAdapter);	 
			videoList.setMenuCreator(new DeleteMenuCreator(this));
			videoList.setOnItemClickListener(new FolderItemClickListener(this));
			videoList.setOnMenuItemClickListener(new FolderDeleteListener(this));
		}
		@Override
		protected void onResume() {
			super.onResume();
			CommonUtils.setTitleBar(this, "视频文件夹列表", View.VISIBLE);
		}
}
