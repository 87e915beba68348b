// Stand-in for the AMap navigation SDK: a position during navigation (the stand-in never sends one).
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
