// Stand-in for AMap's LocalWeatherLive: a city's live weather from the place table.
package com.amap.api.services.weather;

import com.amap.api.services.core.PlaceTable;

/**
 * Unlike AMap's class, there is no getProvince or getAdCode here.
 */
public class LocalWeatherLive {
	private final PlaceTable.Weather w;

	LocalWeatherLive(PlaceTable.Weather w) {
		this.w = w;
	}

	public String getCity() {
		return w.city;
	}

	public String getReportTime() {
		return w.reportTime;
	}

	public String getWeather() {
		return w.weather;
	}

	/** Degrees Celsius. */
	public String getTemperature() {
		return w.temperature;
	}

	public String getWindDirection() {
		return w.windDirection;
	}

	/** Force on the Beaufort scale. */
	public String getWindPower() {
		return w.windPower;
	}

	/** Percent. */
	public String getHumidity() {
		return w.humidity;
	}
}
