/*
 * Handles the "com.msg.broadcast.refreshlocationinfo" broadcast. It copies the latitude and
 * longitude into MainActivity, using 0.0 when an extra is absent, and passes the broadcast's city
 * to queryWeather.
 */
package com.calvovo.xingchejiluyi.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LocationReceiver extends BroadcastReceiver
{
	final MainActivity activity;
	
	LocationReceiver(final MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(final Context context, final Intent intent)
	{
		final String action = intent.getAction();

		if (action.equals("com.msg.broadcast.refreshlocationinfo"))
		{
			activity.latitude = intent.getDoubleExtra("latitude", 0.0);
			activity.longitude = intent.getDoubleExtra("longitude", 0.0);

			// city is null when the extra is missing, and it is passed on unchanged.
			final String city = intent.getStringExtra("city");

			activity.queryWeather(city);
		}
	}
}
