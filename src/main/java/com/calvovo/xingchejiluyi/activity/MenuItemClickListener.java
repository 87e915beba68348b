/*
 * Routes taps on MainActivity's menu by position: 0 opens video recording, 1 the map, 2 the video
 * file list, 3 the speed display and 4 settings; any other position does nothing. Each screen
 * starts through an explicit Intent with MainActivity as context.
 */
package com.calvovo.xingchejiluyi.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class MenuItemClickListener implements AdapterView.OnItemClickListener
{
	final MainActivity activity;
	
	MenuItemClickListener(final MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
	{
		switch (position)
		{
			case 0 :
				// opening and releasing the camera checks that the permission is granted
				try
				{
					// The release matters: a camera left open here would make the recording
					// screen's own open of it fail.
					Camera.open(0).release();
					final Intent recordIntent = new Intent();
					recordIntent.setClass(activity, VideoRecordActivity.class);
					activity.startActivity(recordIntent);
				}
				catch (final Exception ex)
				{
					Toast.makeText(activity, "请在权限管理赋予【摄像头权限】。", Toast.LENGTH_LONG).show();
				}
				
				break;
			case 1 :
				final Intent mapIntent = new Intent();
				mapIntent.setClass(activity, MapShowIndexActivity.class);
				activity.startActivity(mapIntent);
				
				break;
			case 2 :
				final Intent videoIntent = new Intent();
				videoIntent.setClass(activity, VideoFileListActivity.class);
				activity.startActivity(videoIntent);
				
				break;
			case 3 :
				final Intent speedIntent = new Intent();
				speedIntent.setClass(activity, MySpeedShowActivity.class);
				activity.startActivity(speedIntent);
				
				break;
			case 4 :
				final Intent settingIntent = new Intent();
				settingIntent.setClass(activity, SystemSettingActivity.class);
				activity.startActivity(settingIntent);
				
				break;
			default :
				break;
		}
	}
}
