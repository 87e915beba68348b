// Stand-in for the AMap map SDK: the map view, a plain FrameLayout (no tiles drawn) that holds one AMap and shows its info window.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private AMap map;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onCreate(Bundle savedInstanceState) {
		getMap();
	}

	public AMap getMap() {
		if (map == null) map = new AMap(this);
		return map;
	}

	/**
	 * Empty here; the real MapView resumes and pauses its map rendering in these calls.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	/** Stops the my-location updates. */
	public void onDestroy() {
		if (map != null) map.setMyLocationEnabled(false);
	}
}
