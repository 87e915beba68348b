// Stand-in for the com.qq.e splash-ad SDK: a splash ad with no ad network behind it, so it never shows one
// and answers onNoAD on the main looper.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
	static final int NO_AD = 5004;

	public SplashAD(Activity activity, ViewGroup container, View skip, String appId, String posId,
			SplashADListener listener, int fetchDelay) {
		// Ignores every argument but the listener, whereas the real SDK fetches and shows an ad.
		new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(NO_AD, "没有广告网络，无广告可展示")));
	}
}
