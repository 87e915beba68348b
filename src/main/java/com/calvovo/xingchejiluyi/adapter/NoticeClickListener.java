/*
 * Opens DriverKnowledgeActivity for a tapped notice page, passing a page URL and a title as
 * extras. Position 0 always opens one fixed page, while any other position derives its page name
 * from that item's link entry.
 */
package com.calvovo.xingchejiluyi.adapter;

import android.content.Intent;
import android.view.View;

import com.calvovo.xingchejiluyi.activity.DriverKnowledgeActivity;

import java.io.File;

final class NoticeClickListener implements View.OnClickListener {
	final NoticeViewPagerAdapter adapter;
	private final int position;
	
	NoticeClickListener(NoticeViewPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (position == 0) { // 0是行车小知识
			String url = "http://banner-server.example:65525/MapDemoServer/banner" + File.separator + "driverknowledge.html";
			Intent intent = new Intent();
			intent.setClass(adapter.context, DriverKnowledgeActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("title", "萌兔行车小知识");
			adapter.context.startActivity(intent);
		} else { // 其他是通知
			// The link must be present; every .png is stripped to form the page name, e.g.
			// notice3.png gives the page notice3.html.
			String fileName = adapter.items.get(position).get("link").toString().replace(".png", "");
			String url = "http://banner-server.example:65525/MapDemoServer/banner" + File.separator + fileName + ".html";
			Intent intent = new Intent();
			intent.putExtra("url", url);
			intent.putExtra("title", "萌兔通知");
			intent.setClass(adapter.context, DriverKnowledgeActivity.class);
			adapter.context.startActivity(intent);
		}
	}
}
