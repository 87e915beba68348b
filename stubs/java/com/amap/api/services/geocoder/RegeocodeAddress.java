// Stand-in for AMap's RegeocodeAddress: the address of a place of the table.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PlaceTable;

public class RegeocodeAddress {
	private final PlaceTable.Place place;

	RegeocodeAddress(PlaceTable.Place place) {
		this.place = place;
	}

	/** e.g. 北京市朝阳区建国门外大街1号国贸大厦 */
	public String getFormatAddress() {
		return place.city + place.address + place.name;
	}

	public String getCityCode() {
		return place.cityCode;
	}
}
