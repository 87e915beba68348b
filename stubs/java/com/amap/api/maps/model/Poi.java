// Stand-in for the AMap map SDK: a named point, used as start and end of a navigation.
package com.amap.api.maps.model;

public class Poi {
	private final String name;
	private final LatLng coordinate;

	/**
	 * poiid is dropped here; the real Poi keeps it.
	 */
	public Poi(String name, LatLng coordinate, String poiid) {
		this.name = name;
		this.coordinate = coordinate;
	}

	public String getName() {
		return name;
	}

	public LatLng getCoordinate() {
		return coordinate;
	}
}
