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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
			Map<String, Integer> otherCities = new LinkedHashMap<String, Integer>();
			for (PlaceTable.Place p : PlaceTable.places()) {
				if (!p.name.contains(keyword) && !p.address.contains(keyword)) continue;
				if (allCities || PlaceTable.inCity(p, city)) hits.add(p);
				else otherCities.merge(p.city, 1, Integer::sum);
			}
			int size = Math.max(1, query.getPageSize());
			ArrayList<PoiItem> page = new ArrayList<PoiItem>();
			for (int i = (query.getPageNum() - 1) * size; i >= 0 && i < hits.size() && page.size() < size; i++) {
				PlaceTable.Place p = hits.get(i);
				PoiItem item = new PoiItem(p.poiId, new LatLonPoint(p.lat, p.lng), p.name, p.address);
				item.setCityName(p.city);
				item.setAdCode(p.adCode);
				page.add(item);
			}
			// cities with hits are suggested only when the asked city has none
			List<SuggestionCity> suggestions = new ArrayList<SuggestionCity>();
			if (hits.isEmpty())
				for (Map.Entry<String, Integer> e : otherCities.entrySet()) {
					PlaceTable.Weather c = PlaceTable.weather(e.getKey());
					suggestions.add(new SuggestionCity(e.getKey(), c.cityCode, c.adCode, e.getValue()));
				}
			listener.onPoiSearched(new PoiResult(query, page, suggestions, (hits.size() + size - 1) / size), 1000);
		});
	}
}
