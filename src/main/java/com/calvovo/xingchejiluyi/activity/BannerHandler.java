/*
 * Drives the banner auto-scroll in MainActivity: each what-0 message moves viewPager one page on,
 * wrapping to page 0 after the last bannerData entry, then sends itself again 4000 ms later.
 */
package com.calvovo.xingchejiluyi.activity;

import android.os.Handler;
import android.os.Message;

final class BannerHandler extends Handler {
	final MainActivity activity;

	BannerHandler(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
			case 0 :
				if (activity.viewPager != null) {
					final int item = activity.viewPager.getCurrentItem();
					// With 3 banners, item 2 gives 3, which is not below 3, so the pager wraps to
					// 0.
					if (item + 1 < activity.bannerData.size()) {
						activity.viewPager.setCurrentItem(item + 1);
					}
					else {
						activity.viewPager.setCurrentItem(0);
					}
				}

				// Sent even when viewPager is null, so the cycle keeps running.
				activity.handler.sendEmptyMessageDelayed(0, 4000);
				break;
			default :
				break;
		}
	}
}
