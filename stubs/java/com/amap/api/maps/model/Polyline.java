// Stand-in for the AMap map SDK: a line kept by its AMap (not drawn).
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
	private final AMap map;
	private final List<LatLng> points;

	/** Made by AMap.addPolyline. */
	public Polyline(AMap map, PolylineOptions options) {
		this.map = map;
		points = new ArrayList<>(options.getPoints());
	}

	public List<LatLng> getPoints() {
		return new ArrayList<>(points);
	}

	public void remove() {
		map.removeOverlay(this);
	}
}
