// Stand-in for AMap's input tip (Tip): one suggestion for typed text, Parcelable so it can travel in an Intent.
package com.amap.api.services.help;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

public class Tip implements Parcelable {
	private final String poiId, name, address;
	private final LatLonPoint point;

	public Tip(String poiId, String name, String address, LatLonPoint point) {
		this.poiId = poiId;
		this.name = name;
		this.address = address;
		this.point = point;
	}

	public String getPoiID() {
		return poiId;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public LatLonPoint getPoint() {
		return point;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(poiId);
		dest.writeString(name);
		dest.writeString(address);
		dest.writeParcelable(point, flags);
	}

	public static final Creator<Tip> CREATOR = new Creator<Tip>() {
		public Tip createFromParcel(Parcel in) {
			return new Tip(in.readString(), in.readString(), in.readString(),
					in.readParcelable(LatLonPoint.class.getClassLoader(), LatLonPoint.class));
		}

		public Tip[] newArray(int size) {
			return new Tip[size];
		}
	};
}
