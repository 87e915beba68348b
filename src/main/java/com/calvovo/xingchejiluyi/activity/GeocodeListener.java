package com.calvovo.xingchejiluyi.activity;

import com.amap.api.maps.model.Poi;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.calvovo.xingchejiluyi.utils.CityLocations;

final class GeocodeListener implements OnGeocodeSearchListener
{
	final MapShowIndexActivity activity;
	
	GeocodeListener(final MapShowIndexActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onGeocodeSearched(final GeocodeResult result, final int resultCode)
	{
		System.out.println("GeocodeResult" + result);
	}
	
	/**
	 * Reverse-geocode result sets the shared default city code and a start Poi at currentLatLng
	 * named by the formatted address. A failed search (code other than 1000, no result or no
	 * address) changes neither.
	 */
	@Override
	public final void onRegeocodeSearched(final RegeocodeResult result, final int resultCode)
	{
		if (resultCode != 1000 || result == null || result.getRegeocodeAddress() == null)
		{
			return;
		}
		System.out.println("onRegeocodeSearched" + result.getRegeocodeAddress().getCityCode());
		// defaultCity is static, so every reader sees this change.
		CityLocations.defaultCity = result.getRegeocodeAddress().getCityCode();
		activity.startPoi = new Poi(result.getRegeocodeAddress().getFormatAddress(), activity.currentLatLng, "");
	}
}
