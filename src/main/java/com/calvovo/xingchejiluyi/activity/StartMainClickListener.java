/*
 * Click handler that writes through WelcomeActivity's package-visible prefs and then closes that
 * activity, so Back does not return to it.
 */
package com.calvovo.xingchejiluyi.activity;

import android.content.Intent;
import android.view.View;

import com.calvovo.xingchejiluyi.utils.CommonUtils;

/**
 * Start button on the last welcome page: stores the version, so later runs skip the intro, and
 * leaves for MainActivity.
 */
final class StartMainClickListener implements View.OnClickListener
{
	final WelcomeActivity activity;
	
	StartMainClickListener(final WelcomeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view)
	{
		// commit writes synchronously, so the version is stored before MainActivity starts.
		activity.prefs.edit().putString("version", CommonUtils.getAppVersion(activity)).commit();
		final Intent intent = new Intent();
		intent.setClass(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
