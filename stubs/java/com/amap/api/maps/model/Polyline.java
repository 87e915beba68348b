// Stand-in for the AMap map SDK: a line kept by its AMap (not drawn).
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
	private final List<LatLng> points;

	/** Made by AMap.addPolyline. */
	public Polyline(PolylineOptions options) {
		points = new ArrayList<>(options.getPoints());
	}

	public List<LatLng> getPoints() {
		return new ArrayList<>(points);
	}
}
