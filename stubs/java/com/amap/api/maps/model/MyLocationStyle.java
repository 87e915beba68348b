// Stand-in for the AMap map SDK: how the own position is shown (kept only as a value).
package com.amap.api.maps.model;

public class MyLocationStyle {
	private int myLocationType;

	public MyLocationStyle myLocationType(int type) {
		myLocationType = type;
		return this;
	}

	public int getMyLocationType() {
		return myLocationType;
	}
}
