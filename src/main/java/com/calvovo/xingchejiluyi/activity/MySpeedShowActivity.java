/*
 * Shows live speed and address from AMap location fixes. onCreate reads the location mode stored
 * under "model" in the "mt_xcjly" preferences, then starts repeated fixes every 1000 ms with
 * address lookup. onLocationChanged hands each fix whose error code is 0 to the handler as a
 * what=1 message carrying the AMapLocation, and only logs the others. animateSpeed moves the
 * dashboard's needle value from its current speed to a new one, and onDestroy stops the client.
 */
package com.calvovo.xingchejiluyi.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.calvovo.xingchejiluyi.R;
import com.calvovo.xingchejiluyi.utils.CommonUtils;
import com.calvovo.xingchejiluyi.utils.DashboardView;

public class MySpeedShowActivity extends Activity implements AMapLocationListener {
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;
	TextView speedText;
	TextView addressText;
	DashboardView dashboard;	
	boolean animationEnabled = true;
	private Handler handler = new SpeedHandler(this);	
	/**
	 * The animator finds a setter for the property name "mRealTimeValue" by reflection and runs
	 * from dashboard.getCurrentSpeed() to the target with linear interpolation: from 40 to 60 over
	 * 1500 ms is about 13.3 units per second. When animationEnabled is false nothing moves at all.
	 */
	public final void animateSpeed(int speed) {
		if (animationEnabled) {			
			ObjectAnimator anim = ObjectAnimator.ofInt(dashboard, "mRealTimeValue", dashboard.getCurrentSpeed(), speed);
			anim.setDuration(1500).setInterpolator(new LinearInterpolator());
			anim.addListener(new SpeedAnimatorListener(this));
			anim.addUpdateListener(new SpeedAnimatorUpdateListener(this));
			anim.start();
	     }	         		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_speed_show_layout);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		speedText =(TextView)findViewById(R.id.currentSpeed);		
		addressText=(TextView)findViewById(R.id.currentAddress);
		dashboard =(DashboardView) findViewById(R.id.dashboard_view_4);		
		SharedPreferences settings=getSharedPreferences("mt_xcjly",Context.MODE_PRIVATE);
		locationClient=new AMapLocationClient(this.getApplicationContext());
		locationClient.setLocationListener(this);
		locationOption =new AMapLocationClientOption();
		// An absent key gives 0, so high accuracy is the default. A stored 1 selects battery
		// saving, and any other value, such as 2 or -1, falls through to device sensors only.
		int locationMode=settings.getInt("model", 0);
		if (locationMode==0)
	       	locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
		else if (locationMode==1)
		    locationOption.setLocationMode(AMapLocationMode.Battery_Saving);
		else
		    locationOption.setLocationMode(AMapLocationMode.Device_Sensors);	    
		locationOption.setNeedAddress(true);
		// Repeated mode together with the 1000 ms interval keeps fixes arriving until onDestroy
		// calls stopLocation.
		locationOption.setOnceLocation(false);
		locationOption.setWifiActiveScan(true);
		locationOption.setMockEnable(false);
		//1秒获取一次
		locationOption.setInterval(1000);
		locationClient.setLocationOption(locationOption);
		locationClient.startLocation();		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops updates so no further fixes are posted to the handler after the screen is gone,
		// then frees the client and its listener reference to this activity.
		locationClient.stopLocation();							  
		locationClient.onDestroy();
	}

	@Override
	public void onLocationChanged(AMapLocation location) {		
		if (null != location) {		
			if (location.getErrorCode()==0){
				// obtainMessage binds the message to this handler, so sendToTarget delivers it
				// there. A null location is dropped without logging.
				Message message=handler.obtainMessage();
				message.what=1;
				message.obj=location;
				message.sendToTarget();
			}else{
			Log.e("AmapError","location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
			}
		}
		
	}
	@Override
    protected void onResume() {
		super.onResume();
		// Sets the title in onResume, so it is applied again each time the screen returns to the
		// foreground.
		CommonUtils.setTitleBar(this, "码表模式", View.VISIBLE);
	}
}
