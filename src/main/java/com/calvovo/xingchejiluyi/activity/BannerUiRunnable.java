package com.calvovo.xingchejiluyi.activity;

/**
 * Calls setupBanner on the handler's thread once BannerLoadTask has filled bannerData.
 */
final class BannerUiRunnable implements Runnable
{
	final BannerLoadTask task;
	
	BannerUiRunnable(final BannerLoadTask bannerLoadTask)
	{
		this.task = bannerLoadTask;
	}
	
	@Override
	public final void run()
	{
		task.activity.setupBanner();
	}
}
