// Stand-in for AMap's LocalWeatherForecastResult: only the type, for OnWeatherSearchListener (the table holds no forecasts).
package com.amap.api.services.weather;

/**
 * Lacks AMap's getForecastResult.
 */
public class LocalWeatherForecastResult {
}
