// Stand-in for the AMap map SDK: the map's on-screen controls; the stand-in draws none, so the settings do nothing.
package com.amap.api.maps;

public class UiSettings {
	UiSettings() {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
	}

	public void setCompassEnabled(boolean enabled) {
	}
}
