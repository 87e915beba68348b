// Stand-in for AMap's WeatherSearch: a city's live weather from the place table (PlaceTable), answered on the main looper.
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceTable;

public class WeatherSearch {
	public interface OnWeatherSearchListener {
		void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

		void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
	}

	private OnWeatherSearchListener listener;
	private WeatherSearchQuery query;

	public WeatherSearch(Context context) {
	}

	public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
		this.listener = listener;
	}

	public void setQuery(WeatherSearchQuery query) {
		this.query = query;
	}

	/** A city of the table: code 1000 and its weather; an unknown or null city: 1802 and no result. */
	public void searchWeatherAsyn() {
		// AMap asks its web service, but this answer is read from PlaceTable. It still arrives
		// later on the main looper, never inside this call.
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener == null || query == null) return;
			PlaceTable.Weather w = PlaceTable.weather(query.getCity());
			if (query.getType() == WeatherSearchQuery.WEATHER_TYPE_FORECAST)
				listener.onWeatherForecastSearched(null, 1802); // the table holds no forecasts
			else if (w == null)
				listener.onWeatherLiveSearched(null, 1802);
			else
				listener.onWeatherLiveSearched(new LocalWeatherLiveResult(new LocalWeatherLive(w)), 1000);
		});
	}
}
