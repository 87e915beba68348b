// Stand-in for the AMap map SDK: the map controller. Keeps markers, polylines, camera and listeners; my-location fixes come from the LocationManager's GPS provider.
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMyLocationChangeListener {
		void onMyLocationChange(Location location);
	}

	private final MapView mapView;
	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<>();
	private final List<Polyline> polylines = new ArrayList<>();
	// Beijing at city zoom until the app moves the camera
	private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
	private InfoWindowAdapter infoWindowAdapter;
	private OnMarkerClickListener markerClickListener; // kept only: markers are not drawn, so nothing is tapped
	private OnMyLocationChangeListener myLocationChangeListener;
	private LocationListener locationListener;
	private Marker infoWindowMarker;
	private View infoWindow;

	AMap(MapView mapView) {
		this.mapView = mapView;
	}

	/** The own position is not drawn, so the style does nothing. */
	public void setMyLocationStyle(MyLocationStyle style) {
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMyLocationEnabled(boolean enabled) {
		LocationManager manager = (LocationManager) mapView.getContext().getSystemService(Context.LOCATION_SERVICE);
		if (enabled && locationListener == null) {
			locationListener = location -> {
				if (myLocationChangeListener != null) myLocationChangeListener.onMyLocationChange(location);
			};
			// Only GPS fixes arrive here, at most one a second; the real AMap takes its position
			// from its own location service, which also uses network fixes.
			manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener, Looper.getMainLooper());
		} else if (!enabled && locationListener != null) {
			manager.removeUpdates(locationListener);
			locationListener = null;
		}
	}

	public void moveCamera(CameraUpdate update) {
		camera = update.applyTo(camera);
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
		myLocationChangeListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		return marker;
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline(options);
		polylines.add(polyline);
		return polyline;
	}

	/** The markers on the map now. */
	public List<Marker> getMapScreenMarkers() {
		// Every marker is returned because nothing is drawn; the real AMap returns only the
		// markers in the visible area.
		return new ArrayList<>(markers);
	}

	/** Removes all markers, polylines and the info window. */
	public void clear() {
		for (Marker marker : new ArrayList<>(markers)) marker.remove();
		polylines.clear();
		showInfoWindow(null);
	}

	/** For Marker: takes one off the map. */
	public void removeOverlay(Object overlay) {
		if (overlay == infoWindowMarker) showInfoWindow(null);
		markers.remove(overlay);
	}

	/** For Marker: shows its info window inside the MapView in place of any other (null: none). */
	public void showInfoWindow(Marker marker) {
		if (infoWindow != null) mapView.removeView(infoWindow);
		infoWindow = null;
		infoWindowMarker = marker;
		if (marker == null) return;
		View view = null;
		if (infoWindowAdapter != null) {
			view = infoWindowAdapter.getInfoWindow(marker);
			if (view == null) view = infoWindowAdapter.getInfoContents(marker);
		}
		if (view == null) {
			TextView text = new TextView(mapView.getContext());
			text.setText(marker.getTitle());
			view = text;
		}
		infoWindow = view;
		mapView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}
}
