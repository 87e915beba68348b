// Stand-in for AMap's LocalWeatherLiveResult: the live weather found for a query.
package com.amap.api.services.weather;

/**
 * Lacks AMap's getWeatherLiveQuery.
 */
public class LocalWeatherLiveResult {
	private final LocalWeatherLive live;

	LocalWeatherLiveResult(LocalWeatherLive live) {
		this.live = live;
	}

	public LocalWeatherLive getLiveResult() {
		return live;
	}
}
