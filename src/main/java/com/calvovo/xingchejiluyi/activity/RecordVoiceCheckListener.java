/*
 * Stores the record-voice switch of SystemSettingActivity in its preferences under "recordVoice":
 * true when checked and false when not.
 */
package com.calvovo.xingchejiluyi.activity;

import android.widget.CompoundButton;

final class RecordVoiceCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final SystemSettingActivity activity;
	
	RecordVoiceCheckListener(SystemSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(final CompoundButton buttonView, final boolean enabled)
	{
		if (enabled)
		{
			activity.preferences.edit().putBoolean("recordVoice", true).commit();
		}
		else
		{
			activity.preferences.edit().putBoolean("recordVoice", false).commit();
		}
	}
}
