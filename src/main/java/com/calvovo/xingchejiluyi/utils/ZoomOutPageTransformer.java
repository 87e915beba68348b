/*
 * Scales and fades ViewPager pages by their distance from the current page, and hides pages more
 * than one page away.
 */
package com.calvovo.xingchejiluyi.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 翻页效果：两侧的页面缩小并变淡。
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
	private static final float MIN_SCALE = 0.85f;
	private static final float MIN_ALPHA = 0.5f;

	@Override
	public void transformPage(View page, float position) {
		// position: 0 is the current page, -1 and 1 the pages beside it.
		if (position < -1 || position > 1) {
			page.setAlpha(0);
			return;
		}
		// Scale bottoms out fast: at position 0.1 it is 0.9, and from 0.15 on it stays at 0.85.
		float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
		float vMargin = page.getHeight() * (1 - scale) / 2;
		float hMargin = page.getWidth() * (1 - scale) / 2;
		// Pulls the shrunk page back towards the current one.
		if (position < 0) {
			page.setTranslationX(hMargin - vMargin / 2);
		} else {
			page.setTranslationX(-hMargin + vMargin / 2);
		}
		page.setScaleX(scale);
		page.setScaleY(scale);
		// Maps scale 0.85..1 onto alpha 0.5..1; at scale 0.9 this gives 0.5 + 0.333 × 0.5 ≈ 0.67.
		page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
	}
}
