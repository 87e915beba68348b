// Stand-in for AMap's AMapLocation: an android.location.Location with an error code and the city and address of the fix; Parcelable with its extras.
package com.amap.api.location;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

public class AMapLocation extends Location {
	private int errorCode;
	private String errorInfo = "success", city = "", address = "";

	public AMapLocation(String provider) {
		super(provider);
	}

	public AMapLocation(Location location) {
		super(location);
	}

	/** 0 = ok. */
	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * This is always "success" here, whatever the error code, since the stub has no setter; AMap's
	 * class gives the text of the error.
	 */
	public String getErrorInfo() {
		return errorInfo;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(errorCode);
		dest.writeString(city);
		dest.writeString(address);
	}

	public static final Parcelable.Creator<AMapLocation> CREATOR = new Parcelable.Creator<AMapLocation>() {
		public AMapLocation createFromParcel(Parcel in) {
			AMapLocation a = new AMapLocation(Location.CREATOR.createFromParcel(in));
			a.errorCode = in.readInt();
			a.city = in.readString();
			a.address = in.readString();
			return a;
		}

		public AMapLocation[] newArray(int size) {
			return new AMapLocation[size];
		}
	};
}
