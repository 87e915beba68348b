// Stand-in for AMap's PoiSearch: keyword search over the place table (PlaceTable), answered on the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PoiSearch {
	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemSearched(PoiItem item, int rCode);
	}

	public static class Query {
		private final String keyword, city;
		private int pageSize = 20, pageNum = 1;

		/** type is not used by the stand-in; city is a name or a city code, empty for all. */
		public Query(String keyword, String type, String city) {
			this.keyword = keyword;
			this.city = city;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		/** 1-based. */
		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}

		public String getQueryString() {
			return keyword;
		}

		public String getCity() {
			return city;
		}

		public int getPageSize() {
			return pageSize;
		}

		public int getPageNum() {
			return pageNum;
		}
	}

	private final Query query;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void searchPOIAsyn() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener == null) return;
			String keyword = query.getQueryString(), city = query.getCity();
			// an empty keyword is an invalid query
			if (keyword == null || keyword.trim().isEmpty()) {
				listener.onPoiSearched(null, 1800);
				return;
			}
			boolean allCities = city == null || city.isEmpty();
			List<PlaceTable.Place> hits = new ArrayList<PlaceTable.Place>();
			Set<String> otherCities = new LinkedHashSet<String>();
			for (PlaceTable.Place p : PlaceTable.places()) {
				if (!p.name.contains(keyword) && !p.address.contains(keyword)) continue;
				if (allCities || PlaceTable.inCity(p, city)) hits.add(p);
				else otherCities.add(p.city);
			}
			int size = Math.max(1, query.getPageSize());
			ArrayList<PoiItem> page = new ArrayList<PoiItem>();
			for (int i = (query.getPageNum() - 1) * size; i >= 0 && i < hits.size() && page.size() < size; i++) {
				PlaceTable.Place p = hits.get(i);
				page.add(new PoiItem(new LatLonPoint(p.lat, p.lng), p.name, p.address));
			}
			// cities with hits are suggested only when the asked city has none
			List<SuggestionCity> suggestions = new ArrayList<SuggestionCity>();
			if (hits.isEmpty())
				for (String name : otherCities) {
					PlaceTable.Weather c = PlaceTable.weather(name);
					suggestions.add(new SuggestionCity(name, c.cityCode, c.adCode));
				}
			listener.onPoiSearched(new PoiResult(query, page, suggestions), 1000);
		});
	}
}
