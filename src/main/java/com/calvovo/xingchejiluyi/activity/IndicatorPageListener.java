/*
 * Keeps the dot indicator in MainActivity's pageNumLayout in step with the ViewPager. On each page
 * selection the previous dot goes back to nav_dot_02, and the child at the new position gets
 * nav_dot_01 and becomes currentDot.
 */
package com.calvovo.xingchejiluyi.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.Button;

import com.calvovo.xingchejiluyi.R;

final class IndicatorPageListener implements OnPageChangeListener
{
	final MainActivity activity;
	
	IndicatorPageListener(final MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onPageScrollStateChanged(final int state)
	{
		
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
		
		// pageNumLayout needs a Button child at every page index for this cast and call to
		// succeed.
		final Button view = (Button) activity.pageNumLayout.getChildAt(position);
		view.setBackgroundResource(R.drawable.nav_dot_01);
		activity.currentDot = view;
	}
}
