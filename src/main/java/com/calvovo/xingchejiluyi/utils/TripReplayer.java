/*
 * Steps through a list of points on the main thread, handing each to the callback and re-posting
 * itself until the list runs out, then reports the end once.
 */
package com.calvovo.xingchejiluyi.utils;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * Replays a trip point by point on the main looper: onPositionChanged for each point, one every
 * STEP_MS, then onRecordStopped. stop() cancels without calling back.
 */
public final class TripReplayer implements Runnable {
	private static final long STEP_MS = 100;

	private final List<LatLng> points;
	private final MarkerCallback callback;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int index = 0;

	public TripReplayer(List<LatLng> points, MarkerCallback callback) {
		this.points = points;
		this.callback = callback;
	}

	public void start() {
		// Cancelling first keeps a second start from running two chains that would both advance
		// index.
		stop();
		index = 0;
		handler.post(this);
	}

	public void stop() {
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		if (index < points.size()) {
			callback.onPositionChanged(points.get(index++));
			handler.postDelayed(this, STEP_MS);
		} else {
			// An empty list reaches here on the very first run.
			callback.onRecordStopped();
		}
	}
}
