/*
 * Saves the loop recording length picked in SystemSettingActivity as an int under "recordloop_t":
 * 5, 10 or 15, one value per button.
 */
package com.calvovo.xingchejiluyi.activity;

import android.widget.RadioGroup;

import com.calvovo.xingchejiluyi.R;

final class RecordLoopListener implements RadioGroup.OnCheckedChangeListener
{
	final SystemSettingActivity activity;
	
	RecordLoopListener(final SystemSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(final RadioGroup group, final int checkedId)
	{
		switch (checkedId)
		{
			case R.id.rdLRB5m :
				activity.preferences.edit().putInt("recordloop_t", 5).commit();
				break;
			case R.id.rdLRB10m :
				activity.preferences.edit().putInt("recordloop_t", 10).commit();
				break;
			case R.id.rdLRB15m :
				activity.preferences.edit().putInt("recordloop_t", 15).commit();
				break;
			// Any other id leaves the stored value as it was.
			default :
				break;
		}
	}
}
