/*
 * RecordShowActivity passes one to TripReplayer through MarkerCallbackImpl.
 */
package com.calvovo.xingchejiluyi.utils;

import com.amap.api.maps.model.LatLng;

/**
 * 轨迹回放的回调：位置移动和回放结束。
 */
public interface MarkerCallback {
	void onRecordStopped();

	void onPositionChanged(LatLng latLng);
}
