/*
 * Reacts to the auto-focus switch in SystemSettingActivity: turning it on shows autoFocusGroup and
 * stores true under "autoFocus", and turning it off hides that group and stores false.
 */
package com.calvovo.xingchejiluyi.activity;

import android.view.View;
import android.widget.CompoundButton;

final class AutoFocusCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final SystemSettingActivity activity;
	
	AutoFocusCheckListener(final SystemSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(final CompoundButton buttonView, final boolean enabled)
	{
		if (enabled)
		{
			activity.autoFocusGroup.setVisibility(View.VISIBLE);
			activity.preferences.edit().putBoolean("autoFocus", true).commit();
		}
		else
		{
			// GONE rather than INVISIBLE, so the hidden group takes no layout space.
			activity.autoFocusGroup.setVisibility(View.GONE);
			activity.preferences.edit().putBoolean("autoFocus", false).commit();
		}

	}
}
