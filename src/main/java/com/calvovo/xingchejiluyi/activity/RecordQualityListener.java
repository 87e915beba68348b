/*
 * Saves the recording quality picked in SystemSettingActivity as an int under "record_quality": 4,
 * 6 or 10, one value per button.
 */
package com.calvovo.xingchejiluyi.activity;

import android.widget.RadioGroup;

import com.calvovo.xingchejiluyi.R;

final class RecordQualityListener implements RadioGroup.OnCheckedChangeListener
{
	final SystemSettingActivity activity;
	
	RecordQualityListener(final SystemSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(final RadioGroup group, final int checkedId)
	{
		switch (checkedId)
		{
			case R.id.rdQRB4m :
				activity.preferences.edit().putInt("record_quality", 4).commit();
				break;
			case R.id.rdQRB6m :
				activity.preferences.edit().putInt("record_quality", 6).commit();
				break;
			case R.id.rdQRB10m :
				activity.preferences.edit().putInt("record_quality", 10).commit();
				break;
			// Any other id leaves the stored value as it was.
			default :
				break;
		}
	}
}
