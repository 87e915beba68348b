package com.calvovo.xingchejiluyi.activity;

/**
 * On the handler's thread, adds what BannerLoadTask loaded to bannerData and calls setupBanner.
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
		task.activity.bannerData.addAll(task.loaded);
		task.activity.setupBanner();
	}
}
