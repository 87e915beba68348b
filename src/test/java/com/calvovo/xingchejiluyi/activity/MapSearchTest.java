/*
 * Robolectric tests of the map search screen and its tips screen. Each test starts from a fresh
 * MapShowIndexActivity placed by a GPS fix in Guangzhou. They follow a chosen tip to a marker,
 * info window, navigation start and spoken destination. They walk the keyword search outcomes:
 * several hits, one hit, hits only in another city, none, and an error. They also check that a
 * failed reverse geocode keeps the current city and start point. Tips-screen results are fed back
 * through the shadow activity rather than by running both screens together.
 */
package com.calvovo.xingchejiluyi.activity;

import static com.calvovo.xingchejiluyi.AppLauncher.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.*;
import com.amap.api.maps.model.*;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.services.help.Tip;
import com.calvovo.xingchejiluyi.R;
import com.calvovo.xingchejiluyi.adapter.TipAdapter;
import com.calvovo.xingchejiluyi.utils.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MapSearchTest {
	MapShowIndexActivity map;

	@Before
	public void located() throws Exception {
		TtsManager.getInstance(RuntimeEnvironment.getApplication()).release(); // a singleton may outlive an earlier test's app
		// Cleared so the assertion below shows the fix itself set the city code.
		CityLocations.defaultCity = "";
		map = Robolectric.buildActivity(MapShowIndexActivity.class).setup().get();
		gpsFix(23.1066, 113.3245, 0);
		idle(1);
		assertEquals("020", CityLocations.defaultCity);
		assertEquals("广州市海珠区阅江西路222号广州塔", map.startPoi.getName());
		assertEquals(new LatLng(23.1066, 113.3245), map.startPoi.getCoordinate());
	}

	/**
	 * Marker titles in the map's screen-marker order.
	 */
	private List<String> titles() {
		List<String> t = new ArrayList<>();
		for (Marker m : map.aMap.getMapScreenMarkers()) t.add(m.getTitle());
		return t;
	}

	private String text(int id) {
		return ((TextView) map.findViewById(id)).getText().toString();
	}

	@Test
	public void tipToMarkerNavigateAndClear() throws Exception {
		map.findViewById(R.id.main_keywords).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(map).getNextStartedActivityForResult();
		// Tapping the keyword box asks InputTipsActivity for a result under request code 100.
		assertEquals(100, asked.requestCode);
		InputTipsActivity tips = Robolectric.buildActivity(InputTipsActivity.class, asked.intent).setup().get();
		((EditText) tips.findViewById(R.id.input_edittext)).setText("广场");
		idle(1);
		ListView list = (ListView) tips.findViewById(R.id.inputtip_list);
		assertEquals(4, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list); // the city's places first
		assertEquals("花城广场", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals("天河区珠江东路", ((TextView) row.findViewById(R.id.adress)).getText().toString());
		list.performItemClick(row, 0, 0);
		// Choosing a tip answers with result code 101 and closes the tips screen.
		assertEquals(101, shadowOf(tips).getResultCode());
		assertTrue(tips.isFinishing());
		// The tips screen's result is delivered to the map as if that screen had returned.
		shadowOf(map).receiveResult(asked.intent, 101, shadowOf(tips).getResultIntent());
		LatLng at = new LatLng(23.1188, 113.3262);
		assertEquals(Arrays.asList("花城广场"), titles());
		assertEquals(at, map.aMap.getMapScreenMarkers().get(0).getPosition());
		assertEquals(at, map.aMap.getCameraPosition().target);
		// The info window's title and snippet views are looked up inside mapView.
		assertEquals("花城广场", ((TextView) map.mapView.findViewById(R.id.title)).getText().toString());
		assertEquals("天河区珠江东路", ((TextView) map.mapView.findViewById(R.id.snippet)).getText().toString());
		assertEquals(View.VISIBLE, map.findViewById(R.id.showNaviLayout).getVisibility());
		assertEquals("花城广场", text(R.id.marker_title));
		assertEquals("天河区珠江东路", text(R.id.marker_address));
		assertEquals("花城广场", text(R.id.main_keywords));

		map.findViewById(R.id.startNaviBtn).performClick();
		Poi end = AmapNaviPage.getInstance().getLastParams().getEnd();
		assertSame(map.startPoi, AmapNaviPage.getInstance().getLastParams().getStart());
		assertEquals(at, end.getCoordinate());
		assertEquals("天河区珠江东路", end.getName()); // the panel's address names the destination
		// Idling lets the spoken prompt run; it must name the destination.
		idle(1);
		String spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
		assertTrue(spoken, spoken.contains(end.getName()));

		map.findViewById(R.id.clean_keywords).performClick();
		assertTrue(map.aMap.getMapScreenMarkers().isEmpty());
		// Clearing also removes the info window from mapView.
		assertEquals(0, map.mapView.getChildCount());
		assertEquals(View.GONE, map.findViewById(R.id.showNaviLayout).getVisibility());
		assertEquals(View.GONE, map.findViewById(R.id.clean_keywords).getVisibility());
		assertEquals("", text(R.id.main_keywords));
	}

	private void back(int code, Intent data) throws Exception {
		map.findViewById(R.id.main_keywords).performClick();
		// Pops the started tips intent and answers it with the given code and data, then idles so
		// the search finishes.
		shadowOf(map).receiveResult(shadowOf(map).getNextStartedActivity(), code, data);
		idle(1);
	}

	private void typed(String word) throws Exception {
		// Code 102 with a KeyWord extra is what the tips screen sends on the search key, as
		// inputTipsRules shows.
		back(102, new Intent().putExtra("KeyWord", word));
	}

	@Test
	public void poiSearchBranches() throws Exception {
		typed("天河区"); // two hits in 广州: markers, camera fits both
		assertEquals(Arrays.asList("花城广场", "中信广场"), titles());
		CameraPosition cam = map.aMap.getCameraPosition();
		// Centre of the two hits' bounds, with a zoom between 10 and 17 rather than the single-hit
		// 17.
		assertEquals(23.13215, cam.target.latitude, 1e-6);
		assertEquals(113.32435, cam.target.longitude, 1e-6);
		assertTrue(cam.zoom < 17 && cam.zoom > 10);
		// The search dialog must be closed again.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.VISIBLE, map.findViewById(R.id.clean_keywords).getVisibility());
		// a tip with no POI id is searched by name: one hit, zoomed in on it
		back(101, new Intent().putExtra("ExtraTip", new Tip("", "广州南", null, null)));
		assertEquals(Arrays.asList("广州南站"), titles());
		assertEquals(new LatLng(22.989, 113.2693), map.aMap.getCameraPosition().target);
		assertEquals(17, map.aMap.getCameraPosition().zoom, 0);
		typed("明珠"); // hits only in 上海
		// Hits only in another city give no markers, and a toast names the suggested city and its
		// code.
		assertTrue(titles().isEmpty());
		String toast = ShadowToast.getTextOfLatestToast();
		assertTrue(toast, toast.startsWith("推荐城市") && toast.contains("上海市") && toast.contains("021"));
		typed("不存在的地方");
		// No hits anywhere gives the fixed message from SearchErrorHandler.handle(Context).
		assertEquals("对不起，没有搜索到相关数据！", ShadowToast.getTextOfLatestToast());
		back(101, new Intent().putExtra("ExtraTip", new Tip(null, " ", null, null)));
		// A null id and a blank name make the search fail, as the toast carrying the error code
		// shows.
		assertEquals("搜索失败，错误码：1800", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void failedReverseGeocodeKeepsCityAndStart() {
		Poi start = map.startPoi;
		new GeocodeListener(map).onRegeocodeSearched(null, 1804); // as the SDK answers with no network
		// A failed answer leaves the city code and the very same start Poi object.
		assertEquals("020", CityLocations.defaultCity);
		assertSame(start, map.startPoi);
	}

	@Test
	public void inputTipsRules() throws Exception {
		InputTipsActivity tips = Robolectric.buildActivity(InputTipsActivity.class).setup().get();
		EditText input = tips.findViewById(R.id.input_edittext);
		ListView list = tips.findViewById(R.id.inputtip_list);
		input.setText("广场");
		input.setText(""); // emptied before the answer came: no tips
		idle(1);
		assertEquals(0, list.getAdapter().getCount());
		input.setText("大厦");
		idle(1);
		assertEquals(2, list.getAdapter().getCount());
		// Only the search action returns the typed word; done leaves the screen open.
		input.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertFalse(tips.isFinishing());
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(102, shadowOf(tips).getResultCode());
		assertEquals("大厦", shadowOf(tips).getResultIntent().getStringExtra("KeyWord"));
		assertTrue(tips.isFinishing());
		// a row without address shows only the name, also in a recycled row
		TipAdapter adapter = new TipAdapter(tips, Arrays.asList((Tip) list.getAdapter().getItem(0), new Tip("x", "无地址", "", null)));
		// Row 1 is built in row 0's recycled view, so an address shown before must be hidden
		// again.
		View row = adapter.getView(1, adapter.getView(0, null, list), list);
		assertEquals("无地址", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.adress).getVisibility());
	}
}
