// Stand-in for the AMap map SDK: a named point, used as start and end of a navigation.
package com.amap.api.maps.model;

public class Poi {
	private final String name;
	private final LatLng coordinate;
	private final String poiId;

	public Poi(String name, LatLng coordinate, String poiid) {
		this.name = name;
		this.coordinate = coordinate;
		this.poiId = poiid;
	}

	public String getName() {
		return name;
	}

	public LatLng getCoordinate() {
		return coordinate;
	}

	public String getPoiId() {
		return poiId;
	}
}
