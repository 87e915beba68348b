// Stand-in for the AMap map SDK: a marker kept by its AMap (not drawn); its info window is a view in the MapView.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {
	private final AMap map;
	private LatLng position;
	private String title;
	private String snippet;
	private boolean removed;

	/** Made by AMap.addMarker. */
	public Marker(AMap map, MarkerOptions options) {
		this.map = map;
		position = options.getPosition();
		title = options.getTitle();
		snippet = options.getSnippet();
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	public String getSnippet() {
		return snippet;
	}

	public void showInfoWindow() {
		if (!removed) map.showInfoWindow(this);
	}

	/** Takes the marker (and its info window) off the map. */
	public void remove() {
		if (removed) return;
		removed = true;
		map.removeOverlay(this);
	}
}
