/*
 * Search-as-you-type screen for places. Each text change starts its own asynchronous AMap
 * Inputtips request with the trimmed text and the current city, and each answer replaces the list
 * adapter wholesale. Empty text clears the list at once instead of querying. Because every
 * keystroke fires a request, whichever answer arrives last decides what the list shows.
 */
package com.calvovo.xingchejiluyi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.calvovo.xingchejiluyi.R;
import com.calvovo.xingchejiluyi.adapter.TipAdapter;
import com.calvovo.xingchejiluyi.utils.CityLocations;
import com.calvovo.xingchejiluyi.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入提示: tips for the typed text in CityLocations.defaultCity. A tapped tip returns 101 with
 * "ExtraTip"; the keyboard's search action returns 102 with "KeyWord".
 */
public class InputTipsActivity extends Activity implements TextWatcher,
		Inputtips.InputtipsListener, TextView.OnEditorActionListener {

	private EditText inputText;
	private ListView tipListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_tips);
		inputText = (EditText) findViewById(R.id.input_edittext);
		// Set before any text exists, so every later edit, deletions included, reaches
		// onTextChanged.
		inputText.addTextChangedListener(this);
		inputText.setOnEditorActionListener(this);
		tipListView = (ListView) findViewById(R.id.inputtip_list);
		tipListView.setOnItemClickListener(new TipItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Done in onResume, after setContentView has inflated titleText and titleBack.
		CommonUtils.setTitleBar(this, "搜索地点", View.VISIBLE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Trimmed, so text made only of spaces counts as empty and clears the list.
		String keyword = s.toString().trim();
		if (keyword.length() == 0) {
			// 清空提示
			showTips(new ArrayList<Tip>());
			return;
		}
		// The city is read on each keystroke, so a city change applies to the next request.
		Inputtips inputTips = new Inputtips(this, new InputtipsQuery(keyword, CityLocations.defaultCity));
		inputTips.setInputtipsListener(this);
		// The answer comes back through onGetInputtips.
		inputTips.requestInputtipsAsyn();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onGetInputtips(List<Tip> tipList, int rCode) {
		// Answers that arrive after the text was emptied are dropped.
		if (rCode == 1000 && tipList != null && inputText.getText().toString().trim().length() > 0) {
			showTips(tipList);
		}
	}

	private void showTips(List<Tip> tipList) {
		// Built on the application context; a new adapter each time replaces the old one.
		tipListView.setAdapter(new TipAdapter(getApplicationContext(), tipList));
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// Other editor actions return false so the default keyboard handling still runs.
		if (actionId != EditorInfo.IME_ACTION_SEARCH) {
			return false;
		}
		Intent intent = new Intent();
		// The raw, untrimmed text is returned, unlike the trimmed keyword used for tips.
		intent.putExtra("KeyWord", inputText.getText().toString());
		setResult(102, intent);
		finish();
		return true;
	}
}
