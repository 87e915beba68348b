/*
 * Shows a recorded trip on an AMap map and can replay it. onCreate reads the points from the
 * intent and starts TripLoadRunnable on a new thread; that thread builds tripRecord and posts what
 * 2 to RecordShowHandler. drawTrip builds path from tripRecord, so it can only run once that
 * message has arrived. Checking replayButton creates a TripReplayer over path with a
 * MarkerCallbackImpl that moves a single replay marker. The MapView receives each lifecycle call,
 * and onDestroy stops a running replayer before destroying the map.
 */
package com.calvovo.xingchejiluyi.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.calvovo.xingchejiluyi.R;
import com.calvovo.xingchejiluyi.trip.TripRecord;
import com.calvovo.xingchejiluyi.utils.CommonUtils;
import com.calvovo.xingchejiluyi.utils.TripReplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Trip replay: draws the trip handed over under "locations" (start, end, path); checking
 * replayButton moves a marker along the path.
 */
public class RecordShowActivity extends Activity implements CompoundButton.OnCheckedChangeListener {
	private MapView mapView;
	private AMap aMap;
	ToggleButton replayButton;
	/**
	 * Created along with the activity so TripLoadRunnable can post to it from its worker thread.
	 */
	Handler handler = new RecordShowHandler(this);
	/**
	 * Never null after onCreate, because a missing extra becomes an empty list.
	 */
	ArrayList<AMapLocation> locations;
	/** Filled by TripLoadRunnable on a worker thread, read after message what 2. */
	TripRecord tripRecord;
	/**
	 * Starts empty, so a replay before the trip is drawn has no points; drawTrip replaces it
	 * rather than appending.
	 */
	private List<LatLng> path = new ArrayList<LatLng>();
	/**
	 * Created on the first replay and reused by later ones.
	 */
	private Marker replayMarker;
	private TripReplayer replayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_show_layout);
		mapView = (MapView) findViewById(R.id.record_show_map);
		// MapView needs its own onCreate with the saved state before getMap is used.
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		replayButton = (ToggleButton) findViewById(R.id.replayButton);
		replayButton.setOnCheckedChangeListener(this);
		locations = getIntent().getParcelableArrayListExtra("locations");
		// An intent without the extra yields null; an empty list spares the worker and drawTrip
		// any null checks.
		if (locations == null) {
			locations = new ArrayList<AMapLocation>();
		}
		// Started only after locations is set, since the worker reads that field.
		new Thread(new TripLoadRunnable(this)).start();
	}

	/**
	 * 绘制起点、终点和轨迹，并移动镜头到能看到整条轨迹
	 */
	void drawTrip() {
		List<AMapLocation> points = tripRecord.getLocations();
		// An empty trip never gets start or end locations, so returning here also keeps them from
		// being dereferenced.
		if (points.isEmpty()) {
			return;
		}
		// A fresh list, so drawing again never duplicates points in the replay path.
		path = new ArrayList<LatLng>();
		LatLngBounds.Builder bounds = LatLngBounds.builder();
		for (AMapLocation location : points) {
			LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
			path.add(latLng);
			bounds.include(latLng);
		}
		AMapLocation start = tripRecord.getStartLocation();
		AMapLocation end = tripRecord.getEndLocation();
		aMap.addMarker(new MarkerOptions().position(new LatLng(start.getLatitude(), start.getLongitude())).title("起点"));
		aMap.addMarker(new MarkerOptions().position(new LatLng(end.getLatitude(), end.getLongitude())).title("终点"));
		aMap.addPolyline(new PolylineOptions().addAll(path).width(10).color(Color.BLUE));
		// Fits every point with 50 px of padding.
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// Unchecking comes from MarkerCallbackImpl at the end of a replay.
		if (!checked) {
			return;
		}
		// Made unclickable while a replay runs, so taps cannot start a second TripReplayer.
		replayButton.setClickable(false);
		// With an empty path no marker is made, and replayMarker stays null when it is handed to
		// the callback.
		if (replayMarker == null && !path.isEmpty()) {
			replayMarker = aMap.addMarker(new MarkerOptions().position(path.get(0)));
		}
		// Each replay gets a new replayer, which replaces the previous one in the field.
		replayer = new TripReplayer(path, new MarkerCallbackImpl(this, replayMarker));
		replayer.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		CommonUtils.setTitleBar(this, "轨迹回放", View.VISIBLE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Still null if no replay was ever started.
		if (replayer != null) {
			replayer.stop();
		}
		mapView.onDestroy();
	}
}
