/*
 * Saves the auto-focus interval chosen in a radio group of SystemSettingActivity as an int under
 * "autoFocus_t" in its preferences, with one value per button.
 */
package com.calvovo.xingchejiluyi.activity;

import android.widget.RadioGroup;

import com.calvovo.xingchejiluyi.R;

final class AutoFocusTimeListener implements RadioGroup.OnCheckedChangeListener
{
	final SystemSettingActivity activity;
	
	AutoFocusTimeListener(final SystemSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(final RadioGroup group, final int checkedId)
	{
		switch (checkedId)
		{
			case R.id.autoFRB2S :
				activity.preferences.edit().putInt("autoFocus_t", 2).commit();
				break;
			case R.id.autoFRB5S :
				activity.preferences.edit().putInt("autoFocus_t", 5).commit();
				break;
			case R.id.autoFRB10S :
				activity.preferences.edit().putInt("autoFocus_t", 10).commit();
				break;
			// The "no" button is stored as -1, so after any pick here the key holds 2, 5, 10 or
			// -1.
			case R.id.autoFRBNo :
				activity.preferences.edit().putInt("autoFocus_t", -1).commit();
				break;
			// Any other id leaves the stored value as it was.
			default :
				break;
		}
	}
}
