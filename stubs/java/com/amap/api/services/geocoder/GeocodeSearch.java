// Stand-in for AMap's GeocodeSearch: reverse geocoding over the place table (PlaceTable), answered on the main looper.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceTable;

public class GeocodeSearch {
	public static final String AMAP = "autonavi";

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	/** Answers with the nearest place of the table; the table is sparse, so the radius doesn't cut it off. */
	public void getFromLocationAsyn(final RegeocodeQuery query) {
		new Handler(Looper.getMainLooper()).post(() -> {
			PlaceTable.Place p = PlaceTable.nearest(query.getPoint().getLatitude(), query.getPoint().getLongitude());
			if (listener != null)
				listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(p)), 1000);
		});
	}
}
