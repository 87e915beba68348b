// Stand-in for the data behind AMap's search servers: the place table /amap/places.txt (format in its first line), loaded once.
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaceTable {
	public static final class Place {
		public final String name, address, city, cityCode, poiId;
		public final double lat, lng;

		Place(String[] f) {
			name = f[1]; address = f[2]; city = f[3]; cityCode = f[4];
			lat = Double.parseDouble(f[6]); lng = Double.parseDouble(f[7]); poiId = f[8];
		}
	}

	public static final class Weather {
		public final String city, cityCode, adCode, weather, temperature, windDirection, windPower, humidity, reportTime;

		Weather(String[] f) {
			city = f[1]; cityCode = f[2]; adCode = f[3]; weather = f[4]; temperature = f[5];
			windDirection = f[6]; windPower = f[7]; humidity = f[8]; reportTime = f[9];
		}
	}

	private static final List<Place> PLACES = new ArrayList<Place>();
	private static final List<Weather> WEATHERS = new ArrayList<Weather>();

	static {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				PlaceTable.class.getResourceAsStream("/amap/places.txt"), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null;) {
				String[] f = line.trim().split("\\|");
				if (f[0].equals("P")) PLACES.add(new Place(f));
				else if (f[0].equals("W")) WEATHERS.add(new Weather(f));
			}
		} catch (Exception e) {
			throw new IllegalStateException("no place table /amap/places.txt", e);
		}
	}

	private PlaceTable() {
	}

	public static List<Place> places() {
		return Collections.unmodifiableList(PLACES);
	}

	/** The place closest to the point (flat distance with the longitude scaled by cos(latitude)). */
	public static Place nearest(double lat, double lng) {
		Place best = null;
		double bestD = Double.MAX_VALUE;
		for (Place p : PLACES) {
			double dy = p.lat - lat, dx = (p.lng - lng) * Math.cos(Math.toRadians(lat));
			if (dx * dx + dy * dy < bestD) {
				bestD = dx * dx + dy * dy;
				best = p;
			}
		}
		return best;
	}

	/** A city's live weather, found by name ("北京市" or "北京"), city code or ad code; null when unknown. */
	public static Weather weather(String cityNameOrCode) {
		for (Weather w : WEATHERS)
			if (cityMatches(w.city, w.cityCode, cityNameOrCode) || w.adCode.equals(cityNameOrCode)) return w;
		return null;
	}

	public static boolean inCity(Place p, String cityNameOrCode) {
		return cityMatches(p.city, p.cityCode, cityNameOrCode);
	}

	private static boolean cityMatches(String name, String code, String c) {
		return c != null && (name.equals(c) || name.equals(c + "市") || code.equals(c));
	}
}
