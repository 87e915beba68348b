/*
 * First-run intro screen. When the stored version equals the current app version, it opens
 * MainActivity and finishes. Otherwise it builds a two-page ViewPager, with a version label on the
 * first page and a start button handled by StartMainClickListener on the second. It adds one dot
 * indicator per page and reads ViewPager's private edge-effect objects into fields by reflection.
 * Page changes go to WelcomePageListener.
 */
package com.calvovo.xingchejiluyi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvovo.xingchejiluyi.R;
import com.calvovo.xingchejiluyi.adapter.IndexViewPagerAdapter;
import com.calvovo.xingchejiluyi.utils.CommonUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends Activity {
	private List<View> pages;
	private ViewPager viewPager;
	LinearLayout dotsContainer;
	Button currentDot;
	EdgeEffectCompat rightEdge;
	private EdgeEffectCompat leftEdge;
	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 获取应用设置信息
		prefs = getSharedPreferences("mt_xcjly", Context.MODE_PRIVATE);
		
		// 比对当前版本，如果相同则直接进入
		
		String curVersion = CommonUtils.getAppVersion(this);
		Log.i("version compare....",curVersion + "----old version:" + prefs.getString("version", ""));
		// finish() does not return from onCreate, so the rest of this method still runs and builds
		// the pages even when MainActivity is launched.
		if (curVersion.equals(prefs.getString("version", ""))) {
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	
		setContentView(R.layout.welcome_layout);

		pages = new ArrayList<View>();
		viewPager = (ViewPager) findViewById(R.id.welcome_viewpager);

		dotsContainer = (LinearLayout) findViewById(R.id.welcome_pageNumLiner);
		
		// page1
		View page1 = this.getLayoutInflater().inflate(R.layout.welocme_page1, null);

		TextView versionView = (TextView)page1.findViewById(R.id.welcomeVerson);
		String version = CommonUtils.getAppVersion(this);
		versionView.setText(version);

		// page2
		View page2 = this.getLayoutInflater().inflate(R.layout.welocme_page2, null);
		Button startMainButton = (Button) page2.findViewById(R.id.startMainButton);
		startMainButton.setOnClickListener(new StartMainClickListener(this));

		// 添加元素
		pages.add(page1);
		pages.add(page2);

		IndexViewPagerAdapter adapter = new IndexViewPagerAdapter(pages);
		viewPager.setAdapter(adapter);

		// 添加底部小圆点
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.nav_dot_02);
		// 生成页码
		for (int i = 0; i < 2; i++) {
			Button dot = new Button(this);

			// Dots are two-thirds of the nav_dot_02 bitmap in each direction, with integer math.
			// For example, a 30 by 30 px bitmap gives 20 by 20 px dots.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(bitmap.getWidth() * 2 / 3, bitmap.getHeight() * 2 / 3);

			dot.setLayoutParams(params);
			// currentDot holds the highlighted dot, which is page 0's dot at start.
			if (i == 0) {
				dot.setBackgroundResource(R.drawable.nav_dot_01);
				currentDot = dot;
			} else {
				dot.setBackgroundResource(R.drawable.nav_dot_02);
			}
			dotsContainer.addView(dot);
		}
		
		// EdgeEffect
		try {
			// getDeclaredField looks only at fields declared in the exact runtime class. A missing
			// field throws NoSuchFieldException, which the catch below handles.
			Field leftEdgeField = viewPager.getClass().getDeclaredField(
					"mLeftEdge");
			Field rightEdgeField = viewPager.getClass().getDeclaredField(
					"mRightEdge");		
			Log.i("leftEdgeField", leftEdgeField + "----rightEdgeField:" + rightEdgeField);
			
			if (leftEdgeField != null && rightEdgeField != null) {
				leftEdgeField.setAccessible(true);
				rightEdgeField.setAccessible(true);

				// A cast or access failure also lands in the catch below. Then one or both edge
				// fields stay null, and the pager still works without them.
				leftEdge = (EdgeEffectCompat) leftEdgeField.get(viewPager);
				rightEdge = (EdgeEffectCompat) rightEdgeField.get(viewPager);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("leftEdgeField", e.getMessage());
		}

		// set onPageChangeListener
		viewPager.setOnPageChangeListener(new WelcomePageListener(this));
	}
}
