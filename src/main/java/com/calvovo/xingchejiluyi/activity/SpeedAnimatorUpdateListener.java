/*
 * Feeds each frame of the speed animation to MySpeedShowActivity's dashboard.
 */
package com.calvovo.xingchejiluyi.activity;

import android.animation.ValueAnimator;

final class SpeedAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
	final MySpeedShowActivity activity;
	
	SpeedAnimatorUpdateListener(final MySpeedShowActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onAnimationUpdate(final ValueAnimator animation)
	{
		// The animator must produce Integer values, as ValueAnimator.ofInt does, for this cast to
		// succeed.
		final int curValue = (Integer) animation.getAnimatedValue();
		activity.dashboard.setSpeed(curValue);
	}
}
