// Stand-in for the AMap map SDK: a camera change made by CameraUpdateFactory.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
	private final LatLng target; // null: keep the centre
	private final float zoom; // NaN: keep the zoom

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	CameraPosition applyTo(CameraPosition camera) {
		float newZoom = Float.isNaN(zoom) ? camera.zoom : Math.max(CameraUpdateFactory.MIN_ZOOM, Math.min(CameraUpdateFactory.MAX_ZOOM, zoom));
		return new CameraPosition(target == null ? camera.target : target, newZoom);
	}
}
