/*
 * Tracks the markers it adds for one list of POI results, so they can be cleared without touching
 * other markers on the same map. The list is fixed at construction, and addMarkers, zoomToFit and
 * removeMarkers all work on it.
 */
package com.calvovo.xingchejiluyi.utils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 在地图上显示 POI 搜索结果。
 */
public class PoiMarkerManager {
	/** 多个 POI 时视野四周留出的像素 */
	private static final int BOUNDS_PADDING = 50;
	private final AMap aMap;
	private final List<PoiItem> pois;
	/**
	 * Holds only markers from addMarkers; calling addMarkers twice keeps both sets, and one
	 * removeMarkers call clears both.
	 */
	private final List<Marker> markers = new ArrayList<Marker>();

	public PoiMarkerManager(AMap aMap, List<PoiItem> pois) {
		this.aMap = aMap;
		this.pois = pois;
	}

	/** 每个 POI 一个标记：名称为标题，地址为说明 */
	public void addMarkers() {
		for (PoiItem poi : pois) {
			markers.add(aMap.addMarker(new MarkerOptions()
					.position(toLatLng(poi))
					.title(poi.getTitle())
					.snippet(poi.getSnippet())));
		}
	}

	/** 只移除自己添加的标记 */
	public void removeMarkers() {
		for (Marker marker : markers) {
			marker.remove();
		}
		markers.clear();
	}

	/** 移动视野以显示全部 POI；只有一个时放大到 17 级 */
	public void zoomToFit() {
		if (pois.size() == 1) {
			// A single point has no extent to fit, so the camera centres on it instead.
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(toLatLng(pois.get(0)), 17));
			return;
		}
		LatLngBounds.Builder builder = LatLngBounds.builder();
		for (PoiItem poi : pois) {
			builder.include(toLatLng(poi));
		}
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), BOUNDS_PADDING));
	}

	private static LatLng toLatLng(PoiItem poi) {
		// Converts the search library's LatLonPoint into the map library's LatLng.
		LatLonPoint point = poi.getLatLonPoint();
		return new LatLng(point.getLatitude(), point.getLongitude());
	}
}
