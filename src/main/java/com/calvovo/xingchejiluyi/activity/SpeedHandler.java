/*
 * Handles what-1 location messages for MySpeedShowActivity. It shows the speed in km/h, the
 * current time and the location's address, then animates the dashboard toward the new speed.
 */
package com.calvovo.xingchejiluyi.activity;

import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;

import java.text.SimpleDateFormat;
import java.util.Date;

final class SpeedHandler extends Handler
{
	final MySpeedShowActivity activity;
	
	SpeedHandler(final MySpeedShowActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(final Message msg)
	{
		switch (msg.what)
		{
			case 1 :
				
				// obj must be an AMapLocation for what 1.
				final AMapLocation location = (AMapLocation) msg.obj;
				// m/s to km/h
				final int speed = (int) (location.getSpeed() * 3600 / 1000);
				
				// For example, 12.5 m/s gives 12.5 * 3600 / 1000 = 45.0, shown as 45, and 12.9 m/s
				// gives 46.44, shown as 46 because the int cast drops the fraction.
				activity.speedText.setText(String.valueOf(speed));
                
				// Shows the day of month, hour, minute and second, with no month or year.
				final SimpleDateFormat formatter = new SimpleDateFormat("dd日HH时mm分ss秒");
				
				final Date date = new Date(System.currentTimeMillis());
				
				final String text = formatter.format(date);
				activity.addressText.setText("当前时间: " + text + "\n\n当前地址: " + location.getAddress());
				
				activity.animateSpeed(speed);
				
				break;
			
			default :
				break;
		}
	}
}
