/*
 * Map screen for finding a place and starting driving navigation. onCreate ties the MapView to the
 * activity lifecycle, turns on the my-location layer and routes map, marker and info-window
 * callbacks to this activity. The keyword field opens InputTipsActivity. Its result either places
 * a single marker for a tip with a POI id or runs a keyword POI search whose results
 * PoiMarkerManager draws. Choosing a marker fills the bottom panel and sets endPoi. The navigation
 * button hands startPoi and endPoi to the AMap route page, and that page's spoken guidance text
 * goes to TtsManager. Every location fix starts a reverse-geocode request handled by
 * GeocodeListener.
 */
package com.calvovo.xingchejiluyi.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.calvovo.xingchejiluyi.R;
import com.calvovo.xingchejiluyi.utils.CityLocations;
import com.calvovo.xingchejiluyi.utils.CommonUtils;
import com.calvovo.xingchejiluyi.utils.PoiMarkerManager;
import com.calvovo.xingchejiluyi.utils.SearchErrorHandler;
import com.calvovo.xingchejiluyi.utils.TtsManager;

import java.util.List;

public class MapShowIndexActivity extends Activity implements View.OnClickListener,
		AMap.InfoWindowAdapter, AMap.OnMarkerClickListener, AMap.OnMyLocationChangeListener, INaviInfoCallback, PoiSearch.OnPoiSearchListener{

	MapView mapView;
	AMap aMap;
	private TextView keywordText;
	private ImageView clearButton;
	private LinearLayout naviLayout;
	private TextView markerTitleText;
	private TextView markerAddressText;
	private Button naviButton;

	/**
	 * Replaced on every fix in onMyLocationChange.
	 */
	LatLng currentLatLng;
	Poi startPoi;
	private String keyWord = "";
	private PoiResult poiResult;
	/**
	 * Page number for poiQuery; it is reset to 1 on each search, and only page 1 is requested in
	 * this class.
	 */
	private int currentPage=1;
	/**
	 * Latest query sent; onPoiSearched compares each result's query with it and ignores results
	 * from an older search.
	 */
	private PoiSearch.Query poiQuery;
	private Marker selectedMarker;
	/**
	 * Created on the first search and reused afterwards.
	 */
	private ProgressDialog progDialog = null;
	private PoiSearch poiSearch;
	/**
	 * Set by showMarkerInfo from the last marker shown; used as the navigation destination.
	 */
	private Poi endPoi;
	private LatLng endLatLng;

	private TtsManager voiceNavigator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_show_index_layout);
		//get mapview from layout
		mapView = (MapView) findViewById(R.id.map_show_index);
		//create mapview
		mapView.onCreate(savedInstanceState);
		//initiate amap
		if(aMap == null){
			aMap = mapView.getMap();
		}

		//custom output location
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		// The same style is set again when the search is cleared in onClick.
		myLocationStyle.myLocationType(1);
		aMap.setMyLocationStyle(myLocationStyle);

		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		aMap.getUiSettings().setCompassEnabled(true);
		aMap.setMyLocationEnabled(true);

		// Zoom level 17 is also used when the camera moves to a selected tip.
		CameraUpdate cu = CameraUpdateFactory.zoomTo(17);
		aMap.moveCamera(cu);

		aMap.setOnMyLocationChangeListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.setInfoWindowAdapter(this);

		// Obtained through getInstance with the application context rather than the activity;
		// release is called in onDestroy.
		voiceNavigator = TtsManager.getInstance(getApplicationContext());
		voiceNavigator.configureVoice();

		keyWord = "";
		clearButton = (ImageView)findViewById(R.id.clean_keywords);
		clearButton.setOnClickListener(this);

		keywordText = (TextView) findViewById(R.id.main_keywords);
		keywordText.setOnClickListener(this);

		naviLayout = (LinearLayout)findViewById(R.id.showNaviLayout);
		markerTitleText = (TextView)findViewById(R.id.marker_title);
		markerAddressText = (TextView)findViewById(R.id.marker_address);
		naviButton = (Button)findViewById(R.id.startNaviBtn);
		naviButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		CommonUtils.setTitleBar(this, "导航", View.VISIBLE);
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
		mapView.onDestroy();
		voiceNavigator.release();
	}

	@Override
	public View getInfoWindow(final Marker marker) {
		// Inflates a new view on each call, showing the marker's title and snippet; because a view
		// is returned, getInfoContents is not used.
		View view = getLayoutInflater().inflate(R.layout.poikeywordsearch_uri,
				null);
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(marker.getTitle());

		TextView snippet = (TextView) view.findViewById(R.id.snippet);
		snippet.setText(marker.getSnippet());
		return view;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	/**
	 * 开始进行poi搜索
	 */
	private void doSearchQuery(String keyWord) {
		// 显示进度框
		if (progDialog == null)
			progDialog = new ProgressDialog(this);
		// The dialog cannot be cancelled by the user and stays until onPoiSearched dismisses it.
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(false);
		progDialog.setMessage("正在搜索:\n" + keyWord);
		progDialog.show();
		// Each new search restarts at page 1, with an empty type, in CityLocations.defaultCity, at
		// 20 items per page.
		currentPage = 1;
		// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
		poiQuery = new PoiSearch.Query(keyWord, "", CityLocations.defaultCity);
		// 设置每页最多返回多少条poiitem
		poiQuery.setPageSize(20);
		// 设置查第一页
		poiQuery.setPageNum(currentPage);

		// A new PoiSearch per query; results come back asynchronously to onPoiSearched.
		poiSearch = new PoiSearch(this, poiQuery);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.clean_keywords:
				keywordText.setText("");
				// Removes every overlay, markers included; the location style is then set again.
				aMap.clear();// 清理地图上的所有覆盖物
				clearButton.setVisibility(View.GONE);
				naviLayout.setVisibility(View.GONE);
				MyLocationStyle myLocationStyle = new MyLocationStyle();
				myLocationStyle.myLocationType(1);
				aMap.setMyLocationStyle(myLocationStyle);
				break;
			// Request code 100; onActivityResult checks only the result code, 101 or 102, not this
			// request code.
			case R.id.main_keywords:
				//start tips activity
				startActivityForResult(new Intent(MapShowIndexActivity.this,
						InputTipsActivity.class), 100);
				break;
			case R.id.startNaviBtn:
				Log.i(getLocalClassName(), "开始导航");
				// Passes startPoi, null as the second argument, endPoi from the last shown marker
				// and driver mode; navigation events return to this activity's INaviInfoCallback
				// methods.
				AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(),
						new AmapNaviParams(startPoi, null, endPoi, AmapNaviType.DRIVER),
						MapShowIndexActivity.this);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 101 carries a Tip under "ExtraTip" and 102 a plain keyword under "KeyWord";
		// any other result code does nothing.
		if (resultCode == 101 && data != null) {
			// 清理前一次搜索结果的Marker
			aMap.clear();
			Tip tip = (Tip) data.getParcelableExtra("ExtraTip");
			// A tip whose POI id is null or empty is searched by its name as a keyword; otherwise
			// one marker is placed for it.
			if (tip.getPoiID() == null || tip.getPoiID().equals("")) {
				doSearchQuery(tip.getName());
			} else {
				if (tip != null) {
					selectedMarker = aMap.addMarker(new MarkerOptions());
					LatLonPoint point = tip.getPoint();
					// Without a point the marker keeps its default position and the camera does
					// not move.
					if (point != null) {
						LatLng latLng = new LatLng(point.getLatitude(),
								point.getLongitude());
						selectedMarker.setPosition(latLng);
						aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
								latLng, 17));
					}
					selectedMarker.setTitle(tip.getName());
					selectedMarker.setSnippet(tip.getAddress());
					selectedMarker.showInfoWindow();
					// Fills the navigation panel and endPoi the same way a marker click does.
					showMarkerInfo(selectedMarker);
				}
			}
			keywordText.setText(tip.getName());
			if (!tip.getName().equals("")) {
				clearButton.setVisibility(View.VISIBLE);
			}
		} else if (resultCode == 102 && data != null) {
			// 清理前一次搜索结果的Marker
			aMap.clear();
			String keywords = data.getStringExtra("KeyWord");
			// A null or empty keyword skips the search, but the map has already been cleared.
			if (keywords != null && !keywords.equals("")) {
				doSearchQuery(keywords);
			}
			keywordText.setText(keywords);
			if (!keywords.equals("")) {
				clearButton.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onMyLocationChange(Location location) {
		// Runs on each fix the location layer delivers: it shows a toast, stores currentLatLng and
		// starts a new reverse-geocode request every time.
		Toast.makeText(MapShowIndexActivity.this,"定位成功！",Toast.LENGTH_SHORT).show();
		currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
		GeocodeSearch geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(new GeocodeListener(this));
		// Searches within radius 200 around the fix using the AMAP coordinate system; the answer
		// goes to GeocodeListener.
		RegeocodeQuery query = new RegeocodeQuery(
				new LatLonPoint(location.getLatitude(), location.getLongitude()), 200, GeocodeSearch.AMAP);
		geocoderSearch.getFromLocationAsyn(query);
	}

	@Override
	public void onInitNaviFailure() {
	}

	@Override
	public void onGetNavigationText(String text) {
		// Each guidance text from the navigation page is spoken through the TtsManager instance.
		voiceNavigator.speak(text);
	}

	@Override
	public void onStopSpeaking() {
		voiceNavigator.stopSpeaking();
	}

	@Override
	public void onLocationChange(AMapNaviLocation location) {

	}

	@Override
	public void onArriveDestination(boolean isEmulator) {

	}

	@Override
	public void onStartNavi(int type) {

	}

	@Override
	public void onCalculateRouteSuccess(int[] ids) {

	}

	@Override
	public void onCalculateRouteFailure(int errorInfo) {

	}

	/**
	 * POI搜索回调
	 */
	@Override
	public void onPoiSearched(PoiResult result, int rcode) {
		// The dialog is dismissed before any check, so it closes on success and on every error
		// path.
		if (progDialog != null) {
			progDialog.dismiss();// 隐藏对话框
		}
		if (rcode == 1000) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				// Results from a query other than the latest poiQuery are dropped with no message.
				if (result.getQuery().equals(poiQuery)) {// 是否是同一条
					poiResult = result;
					List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据
					List<SuggestionCity> suggestionCities = poiResult
							.getSearchSuggestionCitys();

					// Order of outcomes: markers when items exist, else a toast listing suggested
					// cities, else the no-result handler.
					if (poiItems != null && poiItems.size() > 0) {
						aMap.clear();// 清理之前的图标
						PoiMarkerManager poiOverlay = new PoiMarkerManager(aMap,
								poiItems);
						poiOverlay.removeMarkers();
						poiOverlay.addMarkers();
						poiOverlay.zoomToFit();
					} else if (suggestionCities != null
							&& suggestionCities.size() > 0) {
						// 显示推荐城市
						String information = "推荐城市\n";
						// Each suggested city adds one line with its name, area code and adcode
						// after their labels.
						for (int i = 0; i < suggestionCities.size(); i++) {
							information += "城市名称:" + suggestionCities.get(i).getCityName() + "城市区号:"
									+ suggestionCities.get(i).getCityCode() + "城市编码:"
									+ suggestionCities.get(i).getAdCode() + "\n";
						}
						Toast.makeText(this, information, Toast.LENGTH_LONG).show();
					} else {
						SearchErrorHandler.handle(this);
					}
				}
			} else {
				SearchErrorHandler.handle(this);
			}
		} else {
			// Any code other than 1000 is passed to the handler together with the code.
			SearchErrorHandler.handle(this, rcode);
		}
	}

	/**
	 * POI信息查询回调方法
	 */
	@Override
	public void onPoiItemSearched(PoiItem poiItem, int rcode) {
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		marker.showInfoWindow();
		showMarkerInfo(marker);
		// Returning false lets the map's default marker-click handling run as well.
		return false;
	}

	/**
	 * 展示Marker内容
	 */
	private void showMarkerInfo(final Marker marker) {
		naviLayout.setVisibility(View.VISIBLE);
		markerTitleText.setText(marker.getTitle());
		markerAddressText.setText(marker.getSnippet());
		endLatLng = marker.getPosition();
		// The destination Poi takes the snippet as its name, the marker position and an empty id;
		// the navigation button sends it as the end point.
		endPoi = new Poi(marker.getSnippet(), endLatLng, "");
	}
}
