/*
 * Tracks whether a speed animation in MySpeedShowActivity is running: animationEnabled turns false
 * when it starts and true again when it ends or is cancelled.
 */
package com.calvovo.xingchejiluyi.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class SpeedAnimatorListener extends AnimatorListenerAdapter
{
	final MySpeedShowActivity activity;
	
	SpeedAnimatorListener(final MySpeedShowActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onAnimationCancel(final Animator animation)
	{
		activity.animationEnabled = true;
	}
	
	@Override
	public final void onAnimationEnd(final Animator animation)
	{
		activity.animationEnabled = true;
	}
	
	@Override
	public final void onAnimationStart(final Animator animation)
	{
		activity.animationEnabled = false;
	}
}
