// Stand-in for the AMap navigation SDK: the kind of trip.
package com.amap.api.navi;

public enum AmapNaviType {
	DRIVER
}
