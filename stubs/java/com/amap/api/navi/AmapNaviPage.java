// Stand-in for the AMap navigation SDK: the navigation host. No route page opens; it keeps the last params and
// answers on the main looper with the route result, one spoken line (end POI and straight-line distance) and the start.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;

public class AmapNaviPage {
	static final int ROUTE_ID = 1;
	static final int NAVI_TYPE_GPS = 1;
	static final int ERROR_NO_END = 6; // no destination to route to

	private static final AmapNaviPage instance = new AmapNaviPage();
	private AmapNaviParams lastParams;

	public static AmapNaviPage getInstance() {
		return instance;
	}

	public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
		lastParams = params;
		new Handler(Looper.getMainLooper()).post(() -> {
			Poi end = params.getEnd();
			if (end == null || end.getCoordinate() == null) {
				callback.onCalculateRouteFailure(ERROR_NO_END);
				return;
			}
			callback.onCalculateRouteSuccess(new int[] {ROUTE_ID});
			callback.onGetNavigationText(spokenLine(params.getStart(), end));
			callback.onStartNavi(NAVI_TYPE_GPS);
		});
	}

	public AmapNaviParams getLastParams() {
		return lastParams;
	}

	private static String spokenLine(Poi start, Poi end) {
		String name = end.getName() == null || end.getName().isEmpty() ? "目的地" : end.getName();
		if (start == null || start.getCoordinate() == null) return "开始导航，前往" + name + "，起点未知，无法计算距离";
		LatLng from = start.getCoordinate(), to = end.getCoordinate();
		float[] meters = new float[1];
		Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, meters);
		String distance = meters[0] >= 1000 ? String.format("%.1f公里", meters[0] / 1000) : Math.round(meters[0]) + "米";
		return "开始导航，前往" + name + "，直线距离约" + distance;
	}
}
