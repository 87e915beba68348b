package com.calvovo.xingchejiluyi.utils;

/**
 * 当前城市，供 POI 搜索使用。
 */
public final class CityLocations {
	/** 城市编码，第一次逆地理编码之前为 "" */
	public static String defaultCity = "";
}
