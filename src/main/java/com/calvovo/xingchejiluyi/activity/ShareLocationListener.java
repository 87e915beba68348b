/*
 * On a click, shows a toast with MainActivity's latitude and longitude. It then builds a link to a
 * location page carrying those coordinates, the device brand and model as name, and the current
 * local time, and opens a chooser to send that link as plain text.
 */
package com.calvovo.xingchejiluyi.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;

final class ShareLocationListener implements View.OnClickListener
{
	final MainActivity activity;
	
	ShareLocationListener(final MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view)
	{
		Toast.makeText(activity, "分享位置" + activity.latitude + "--" + activity.longitude, 
			Toast.LENGTH_SHORT).show();
		
		// A new formatter is made on each click, in the device's default time zone.
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		
		String time = sdf.format(System.currentTimeMillis());
		
		// For example, brand and model joined by a space reach the link with that space as %20.
		String name = Build.BRAND + " " + Build.MODEL;
		
		try
		{
			// latitude and longitude go in as plain double text; only name and time pass through
			// URLEncoder as UTF-8, once, with its "+" for a space written as %20.
			final String url = "http://map-server.example:65525/MapDemoServer/xcjlyLocationShare.html?" + 
				"latY=" + 
				activity.latitude + "&lngX=" + activity.longitude + "&name=" + URLEncoder.encode(name, "UTF-8").replace("+", "%20") +
				"&time=" + URLEncoder.encode(time, "UTF-8").replace("+", "%20");
			
			final Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_TEXT, "点击查看分享的位置：" + url);
			intent.setType("text/plain");
			// createChooser asks the user to pick a target app each time rather than using a saved
			// default.
			activity.startActivity(Intent.createChooser(intent, "分享到"));
		}
		catch (final UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
	}
}
