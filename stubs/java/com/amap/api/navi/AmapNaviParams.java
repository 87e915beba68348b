// Stand-in for the AMap navigation SDK: what a route page is asked for.
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;

import java.util.List;

public class AmapNaviParams {
	private final Poi start;
	private final Poi end;

	/**
	 * ways and type are dropped here, unlike in the real class.
	 */
	public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType type) {
		this.start = start;
		this.end = end;
	}

	public Poi getStart() {
		return start;
	}

	public Poi getEnd() {
		return end;
	}
}
