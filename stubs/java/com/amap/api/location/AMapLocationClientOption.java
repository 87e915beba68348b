// Stand-in for AMap's AMapLocationClientOption: how an AMapLocationClient takes its fixes.
package com.amap.api.location;

public class AMapLocationClientOption {
	/** Device_Sensors: GPS only; the others: GPS and network. */
	public enum AMapLocationMode {
		Battery_Saving, Device_Sensors, Hight_Accuracy
	}

	private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
	private boolean needAddress = true, onceLocation, mockEnable;
	private long interval = 2000;

	public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
		this.locationMode = locationMode;
		return this;
	}

	public AMapLocationClientOption setNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
		return this;
	}

	public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
		this.onceLocation = onceLocation;
		return this;
	}

	/** No Wi-Fi scanning here: accepted and ignored. */
	public AMapLocationClientOption setWifiActiveScan(boolean wifiActiveScan) {
		return this;
	}

	/** false: fixes from mock providers are dropped. */
	public AMapLocationClientOption setMockEnable(boolean mockEnable) {
		this.mockEnable = mockEnable;
		return this;
	}

	/** Milliseconds between fixes. */
	public AMapLocationClientOption setInterval(long interval) {
		this.interval = interval;
		return this;
	}

	public AMapLocationMode getLocationMode() {
		return locationMode;
	}

	public boolean isNeedAddress() {
		return needAddress;
	}

	public boolean isOnceLocation() {
		return onceLocation;
	}

	public boolean isMockEnable() {
		return mockEnable;
	}

	public long getInterval() {
		return interval;
	}
}
