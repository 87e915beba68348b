// Stand-in for AMap's Inputtips: tips from the place table (PlaceTable) whose name holds the typed text, answered on the main looper.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
	public interface InputtipsListener {
		void onGetInputtips(List<Tip> tipList, int rCode);
	}

	private final InputtipsQuery query;
	private InputtipsListener listener;

	public Inputtips(Context context, InputtipsQuery query) {
		this.query = query;
	}

	public void setInputtipsListener(InputtipsListener listener) {
		this.listener = listener;
	}

	/** Places of the query's city first, then the others; no text, no tips. */
	public void requestInputtipsAsyn() {
		new Handler(Looper.getMainLooper()).post(() -> {
			List<Tip> inCity = new ArrayList<Tip>(), others = new ArrayList<Tip>();
			String keyword = query.getKeyword();
			for (PlaceTable.Place p : PlaceTable.places()) {
				if (keyword == null || keyword.isEmpty() || !p.name.contains(keyword)) continue;
				Tip tip = new Tip(p.poiId, p.name, p.address, new LatLonPoint(p.lat, p.lng));
				(PlaceTable.inCity(p, query.getCity()) ? inCity : others).add(tip);
			}
			inCity.addAll(others);
			if (listener != null) listener.onGetInputtips(inCity, 1000);
		});
	}
}
