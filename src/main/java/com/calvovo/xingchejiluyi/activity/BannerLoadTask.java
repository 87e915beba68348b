/*
 * Fetches banner entries off the UI thread for MainActivity. run posts requestParam as JSON,
 * parses the reply as a JSON array and fills loaded. Only then does it post BannerUiRunnable, so
 * the main thread reads loaded after run has stopped writing to it.
 */
package com.calvovo.xingchejiluyi.activity;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import com.calvovo.xingchejiluyi.utils.CommonUtils;

/**
 * Posts requestParam, keeps only entries whose path contains ".png" in loaded, then posts
 * BannerUiRunnable back through activity.handler, which adds them to bannerData on the main thread.
 */
final class BannerLoadTask implements Runnable {
	private final String requestParam;
	final MainActivity activity;
	/**
	 * Written by run before the post and read afterwards by BannerUiRunnable.
	 */
	final List<Map<String, Object>> loaded = new ArrayList<>();

	BannerLoadTask(final MainActivity activity, final String requestParam) {
		this.activity = activity;
		this.requestParam = requestParam;
	}

	@Override
	public final void run() {
		final String response = CommonUtils.doJsonPost("http://map-server.example:65525/MapDemoServer/getXcjlyBannerServlet",
			requestParam);

		try {
			final JSONArray array = new JSONArray(response);
			Map<String, Object> map;

			for (int i = 0; i < array.length(); i++) {
				// Each entry needs string fields "path" and "time". A missing one throws
				// JSONException, which ends the loop and skips the post, so any entries already
				// collected never reach bannerData.
				if (array.getJSONObject(i).getString("path").contains(".png")) {
					map = new HashMap<>();
					map.put("link", array.getJSONObject(i).getString("path"));
					map.put("time", array.getJSONObject(i).getString("time"));
					loaded.add(map);
				}
			}

			Log.i("MainActivity", loaded.toString());
			activity.handler.post(new BannerUiRunnable(this));
		}
		catch (final JSONException e) {
			e.printStackTrace();
		}
	}
}
