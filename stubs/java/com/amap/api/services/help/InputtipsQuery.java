// Stand-in for AMap's InputtipsQuery: the typed text and the city to prefer.
package com.amap.api.services.help;

public class InputtipsQuery {
	private final String keyword, city;

	/** city is a name or a city code. */
	public InputtipsQuery(String keyword, String city) {
		this.keyword = keyword;
		this.city = city;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getCity() {
		return city;
	}
}
