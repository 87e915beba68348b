// Stand-in for the AMap map SDK: how the own position is shown.
package com.amap.api.maps.model;

public class MyLocationStyle {
	/**
	 * The type is dropped here; the real style keeps it.
	 */
	public MyLocationStyle myLocationType(int type) {
		return this;
	}
}
