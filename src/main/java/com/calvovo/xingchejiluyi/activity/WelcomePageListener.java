/*
 * Moves WelcomeActivity's dot indicator with page selections and ends the welcome flow from a
 * scroll state change. To end it, the current app version is saved under "version" in prefs,
 * MainActivity is started and the welcome screen finishes.
 */
package com.calvovo.xingchejiluyi.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.Button;

import com.calvovo.xingchejiluyi.R;
import com.calvovo.xingchejiluyi.utils.CommonUtils;

final class WelcomePageListener implements OnPageChangeListener
{
	final WelcomeActivity activity;
	
	WelcomePageListener(final WelcomeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onPageScrollStateChanged(final int state)
	{
		if (activity.rightEdge != null)
		{
			// The flow ends only when rightEdge is not finished at a scroll state change; a null
			// rightEdge never ends it.
			if (activity.rightEdge.isFinished() == false)
			{
				// commit writes synchronously, so the version is stored before MainActivity starts
				// and this activity finishes.
				activity.prefs.edit().putString("version", CommonUtils.getAppVersion(activity)).commit();
				final Intent intent = new Intent();
				intent.setClass(activity, MainActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
		}
	}
	
	@Override
	public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels)
	{
	
	}
	
	@Override
	public final void onPageSelected(final int position)
	{
		// On the first selection currentDot is null, so no dot is reset.
		if (activity.currentDot != null)
		{
			activity.currentDot.setBackgroundResource(R.drawable.nav_dot_02);
		}
		// Children of dotsContainer must be Buttons, one per page; currentDot keeps the highlighted
		// one so the next selection can reset it.
		final Button view = (Button) activity.dotsContainer.getChildAt(position);
		view.setBackgroundResource(R.drawable.nav_dot_01);
		activity.currentDot = view;
	}
}
