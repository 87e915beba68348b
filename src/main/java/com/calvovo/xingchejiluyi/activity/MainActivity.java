/*
 * Home screen built from a banner pager, a menu grid and a location and weather line. onCreate
 * registers a receiver for the location-refresh broadcast and starts a background service. It then
 * seeds the banner list with one local drawable entry, starts a banner-loading task on a new
 * thread, fills the grid from two parallel arrays and finally calls setupBanner. queryWeather
 * requests live weather asynchronously, and onWeatherLiveSearched writes the answer into the
 * location text. Message 0 on the handler is scheduled 4 seconds after each resume and removed on
 * pause. The service is stopped and the receiver unregistered on destroy.
 */
package com.calvovo.xingchejiluyi.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.calvovo.xingchejiluyi.R;
import com.calvovo.xingchejiluyi.adapter.MenuGridAdapter;
import com.calvovo.xingchejiluyi.adapter.NoticeViewPagerAdapter;
import com.calvovo.xingchejiluyi.service.BackgroundService;
import com.calvovo.xingchejiluyi.utils.CommonUtils;
import com.calvovo.xingchejiluyi.utils.ZoomOutPageTransformer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends Activity implements WeatherSearch.OnWeatherSearchListener {
	
	private TextView locationText;
	private TextView shareText;
	private GridView gridView;
	private MenuGridAdapter gridAdapter;
	/**
	 * Parallel to itemIcons: index i of each array forms one grid item, so both arrays must keep
	 * the same length and order.
	 */
	private String[] itemNames = {"行车记录仪", "一键导航", "我的视频", "码表模式", "软件设置"};
	private int[] itemIcons = {R.drawable.videocameracompact, R.drawable.gps,
			R.drawable.play, R.drawable.speedometer, R.drawable.settings};
	LinearLayout pageNumLayout;
	List<Map<String, Object>> bannerData;
	private List<View> pageViews;
	NoticeViewPagerAdapter pageAdapter;
	Button currentDot;
	ViewPager viewPager;
	/**
	 * Built with this activity at field initialisation; onResume posts what = 0 to it with a
	 * delay, and onPause removes that message.
	 */
	Handler handler = new BannerHandler(this);
	double latitude = 0;
	double longitude = 0;
	LocationReceiver locationReceiver;

	/**
	 * build grid items
	 */
	private List<Map<String, Object>> buildGridItems(){
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		// The loop runs over itemNames.length, so itemIcons must have at least as many entries or
		// itemIcons[i] throws ArrayIndexOutOfBoundsException.
		for(int i = 0; i < itemNames.length; i++){
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("name", itemNames[i]);
			item.put("icon", itemIcons[i]);
			items.add(item);
		}
		return items;
	}

	public void setupBanner(){
    	// The unselected dot bitmap is decoded only to size each dot at half its pixel width and
    	// height; a 20x20 image, for example, gives 10x10 dots.
    	Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.nav_dot_02);
		pageNumLayout = (LinearLayout) findViewById(R.id.info_pageNumLiner);
		// Both the dot row and pageViews are emptied first, so a repeat call with a changed
		// bannerData rebuilds them instead of appending duplicates.
		pageNumLayout.removeAllViews();
		pageViews.clear();
		for (int i = 0; i < bannerData.size(); ++i) {
			Button dot = new Button(this);
			dot.setLayoutParams(new ViewGroup.LayoutParams(bmp.getWidth() / 2,
					bmp.getHeight() / 2));
			// The first dot starts selected and is stored in currentDot, the field that holds the
			// selected dot.
			if (i == 0) {
				dot.setBackgroundResource(R.drawable.nav_dot_01);
				currentDot = dot;
			} else {
				dot.setBackgroundResource(R.drawable.nav_dot_02);
			}
			pageNumLayout.addView(dot);
		}
		viewPager = (ViewPager) findViewById(R.id.info_search_viewpager);
		viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
		// One empty ImageView per banner entry, stretched to fill its page; the adapter gets
		// pageViews and bannerData together, so their sizes match.
		for (int i = 0; i < bannerData.size(); ++i) {
			ImageView iv = new ImageView(this);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			pageViews.add(iv);
		}
		pageAdapter = new NoticeViewPagerAdapter(this, pageViews, bannerData,
				viewPager);
		viewPager.setAdapter(pageAdapter);
		viewPager.setOnPageChangeListener(new IndicatorPageListener(this));
    }

	/**
	 * query weather
	 */
	public void queryWeather(String cityName){
		//检索参数为城市和天气类型，实况天气为WEATHER_TYPE_LIVE、天气预报为WEATHER_TYPE_FORECAST
		WeatherSearchQuery query = new WeatherSearchQuery(cityName, WeatherSearchQuery.WEATHER_TYPE_LIVE);

		// The answer arrives later through onWeatherLiveSearched on this activity; only a live
		// query is issued, so onWeatherForecastSearched has nothing to handle.
		WeatherSearch weatherSearch=new WeatherSearch(this);
		weatherSearch.setOnWeatherSearchListener(this);
		weatherSearch.setQuery(query);
		weatherSearch.searchWeatherAsyn(); //异步搜索
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The receiver is registered here and unregistered in onDestroy, so it lives only as long
		// as this activity.
		locationReceiver = new LocationReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.msg.broadcast.refreshlocationinfo");
		registerReceiver(locationReceiver, filter);
		//start background service
		Intent backgroundIntent = new Intent(MainActivity.this, BackgroundService.class);
		startService(backgroundIntent);
		pageViews = new ArrayList<View>();
		bannerData = new ArrayList<Map<String, Object>>();
		// bannerData starts with one entry whose "link" is a local drawable id and whose "time" is
		// the current millis as a string, so setupBanner at the end of onCreate has one page and
		// one dot.
		Map<String, Object> defaultBanner = new HashMap<String, Object>();
		defaultBanner.put("link", R.drawable.default_banner);
		defaultBanner.put("time", System.currentTimeMillis()+"");
		bannerData.add(defaultBanner);
		try {
			// If encoding throws, the catch only prints the trace and the banner task is not
			// started, leaving the default banner alone.
			String params = "type=" + URLEncoder.encode("xcjly", "UTF-8");
			BannerLoadTask bannerTask = new BannerLoadTask(this, params);
			// The task runs on a new thread, off the UI thread, with this activity and the encoded
			// params.
			new Thread(bannerTask).start();
		} catch (Exception e){
			e.printStackTrace();
		}
		locationText = (TextView)findViewById(R.id.currentLocationText);
		shareText = (TextView)findViewById(R.id.currentLocationShare);
		shareText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		shareText.setOnClickListener(new ShareLocationListener(this));
		//setup gridview
		gridView = (GridView)this.findViewById(R.id.allGridView);
		gridAdapter = new MenuGridAdapter(this, buildGridItems());
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new MenuItemClickListener(this));
		// Called last, after bannerData already holds the default entry.
		setupBanner();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Intent backgroundIntent = new Intent(MainActivity.this, BackgroundService.class);
		// The service started in onCreate is stopped when this activity is destroyed.
		stopService(backgroundIntent);
		if(locationReceiver != null){
			unregisterReceiver(locationReceiver);
		}
	}

	@Override
	public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {
		// 1000 is the code treated as success here; any other code, or a null result, leaves the
		// text unchanged.
		if(rCode==1000){
			if(weatherLiveResult!=null && weatherLiveResult.getLiveResult()!=null){
				LocalWeatherLive weatherLive=weatherLiveResult.getLiveResult();
				String reportCity=weatherLive.getCity();
				String reportWeather=weatherLive.getWeather();
				// For example, temperature 25, wind direction 东, power 3 and humidity 60 give
				// "25°", "东风3级" and "湿度 60%".
				String reportTemperature=weatherLive.getTemperature()+"°";
				String reportWindy=weatherLive.getWindDirection() + "风" + weatherLive.getWindPower() + "级";
				String reportHumidity="湿度 "+weatherLive.getHumidity()+"%";
				locationText.setText(reportCity + "  " + reportWeather + "  " + reportTemperature + "   " + reportWindy + "  " + reportHumidity);
			}
		}
	}

	@Override
	public void onWeatherForecastSearched(LocalWeatherForecastResult weatherForecastResult, int rCode) {

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Drops the pending what = 0 message while paused; onResume posts a new one 4000 ms later.
		handler.removeMessages(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		CommonUtils.setTitleBar(this, "秒变行车记录仪", View.GONE);
		handler.sendEmptyMessageDelayed(0, 4000);
	}
}
