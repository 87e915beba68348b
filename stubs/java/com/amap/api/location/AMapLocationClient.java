// Stand-in for AMap's AMapLocationClient: fixes from android.location.LocationManager on the main looper, the city and address from the place table (PlaceTable).
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.services.core.PlaceTable;

public class AMapLocationClient {
	private final LocationManager locationManager;
	private final LocationListener fixListener = this::onFix;
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();

	public AMapLocationClient(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	/** Takes effect at the next startLocation. */
	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	/** GPS for Device_Sensors, GPS and network otherwise, a fix at most every interval ms. */
	public void startLocation() {
		stopLocation();
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.getInterval(), 0, fixListener,
				Looper.getMainLooper());
		if (option.getLocationMode() != AMapLocationClientOption.AMapLocationMode.Device_Sensors)
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, option.getInterval(), 0,
					fixListener, Looper.getMainLooper());
	}

	public void stopLocation() {
		locationManager.removeUpdates(fixListener);
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	/**
	 * Every location here reports error code 0, and the address comes from PlaceTable's nearest
	 * entry, whereas AMap's client reports failures and gets addresses from its own service.
	 */
	private void onFix(Location fix) {
		if (fix.isMock() && !option.isMockEnable()) return;
		AMapLocation location = new AMapLocation(fix);
		location.setErrorCode(0);
		if (option.isNeedAddress()) {
			PlaceTable.Place p = PlaceTable.nearest(fix.getLatitude(), fix.getLongitude());
			location.setCity(p.city);
			location.setAddress(p.city + p.address + "靠近" + p.name);
		}
		if (option.isOnceLocation()) stopLocation();
		if (listener != null) listener.onLocationChanged(location);
	}
}
