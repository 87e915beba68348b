/*
 * Started service that keeps an AMap location client running from onCreate until onDestroy. The
 * client polls every 2 s with address lookup on, and each successful result becomes a broadcast.
 * Receivers get the coordinates as doubles and the city and address as Strings. Nothing binds to
 * it.
 */
package com.calvovo.xingchejiluyi.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;

/**
 * Locates in the background and broadcasts every good fix as
 * com.msg.broadcast.refreshlocationinfo (latitude, longitude, city, address).
 */
public class BackgroundService extends Service implements AMapLocationListener {
	/**
	 * Created in onCreate and released in onDestroy; onDestroy assumes onCreate has run.
	 */
	private AMapLocationClient locationClient = null;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means bindService never connects, so only startService use works.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		locationClient = new AMapLocationClient(getApplicationContext());
		locationClient.setLocationListener(this);
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setLocationMode(AMapLocationMode.Hight_Accuracy);
		// Required for getCity and getAddress to carry values in the broadcast.
		option.setNeedAddress(true);
		// Continuous mode: results keep coming at the interval until stopLocation is called.
		option.setOnceLocation(false);
		// 2秒获取一次
		option.setInterval(2000);
		locationClient.setLocationOption(option);
		locationClient.startLocation();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Updates are stopped before onDestroy frees the client.
		locationClient.stopLocation();
		locationClient.onDestroy();
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// Only fixes with error code 0 are sent on; others are logged.
		if (location == null) {
			return;
		}
		if (location.getErrorCode() == 0) {
			Intent intent = new Intent("com.msg.broadcast.refreshlocationinfo");
			intent.putExtra("latitude", location.getLatitude());
			intent.putExtra("longitude", location.getLongitude());
			intent.putExtra("city", location.getCity());
			intent.putExtra("address", location.getAddress());
			sendBroadcast(intent);
		} else {
			Log.e("AmapError", "location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
		}
	}
}
