package com.calvovo.xingchejiluyi.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * Maps menu positions 0 to 4 to the recorder, map, video list, speed and settings screens. Any
 * other position does nothing.
 */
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
					// Camera.open throws if camera 0 cannot be opened for any reason. Every such
					// failure shows the permission toast, and the recorder screen is then not
					// started.
					Camera.open(0).release();
					final Intent intent1 = new Intent();
					intent1.setClass(activity, VideoRecordActivity.class);
					activity.startActivity(intent1);
				}
				catch (final Exception ex)
				{
					Toast.makeText(activity, "请在权限管理赋予【摄像头权限】。", Toast.LENGTH_LONG).show();
				}
				
				break;
			case 1 :
				final Intent intent2 = new Intent();
				intent2.setClass(activity, MapShowIndexActivity.class);
				activity.startActivity(intent2);
				
				break;
			case 2 :
				final Intent intent3 = new Intent();
				intent3.setClass(activity, VideoFileListActivity.class);
				activity.startActivity(intent3);
				
				break;
			case 3 :
				final Intent intent4 = new Intent();
				intent4.setClass(activity, MySpeedShowActivity.class);
				activity.startActivity(intent4);
				
				break;
			case 4 :
				final Intent intent5 = new Intent();
				intent5.setClass(activity, SystemSettingActivity.class);
				activity.startActivity(intent5);
				
				break;
			default :
				break;
		}
	}
}
