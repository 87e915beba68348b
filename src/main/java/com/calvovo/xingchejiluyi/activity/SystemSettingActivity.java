/*
 * Settings screen for recording. onCreate reads the "mt_xcjly" preferences, the same file the
 * speed screen reads its location mode from, and shows each stored value in a checkbox or radio
 * group. These cover audio recording, auto focus and its interval, loop length and quality. Each
 * control is given its current value before its listener, which is built with this activity, is
 * attached. The screen also shows the app version and the video directory, CommonUtils.appDir.
 */
package com.calvovo.xingchejiluyi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calvovo.xingchejiluyi.R;
import com.calvovo.xingchejiluyi.utils.CommonUtils;

public class SystemSettingActivity extends Activity {
	RadioGroup autoFocusGroup;
	SharedPreferences preferences;
	private RadioGroup recordLoopGroup;
	private RadioGroup recordQualityGroup;
    private CheckBox recordAudioBox;
    private CheckBox autoFocusBox;
	private TextView versionText;
	private TextView videoPathText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_setting_layout);
		preferences =getSharedPreferences("mt_xcjly",Context.MODE_PRIVATE);
		recordAudioBox=(CheckBox)findViewById(R.id.videoRecordAudioBox);
		// Both checkboxes default to checked when their key is absent.
		boolean recordVoice = preferences.getBoolean("recordVoice",true);
		recordAudioBox.setChecked(recordVoice);
		// The listener is attached after setChecked, so restoring the stored value does not
		// trigger it.
		recordAudioBox.setOnCheckedChangeListener(new RecordVoiceCheckListener(this));		
		autoFocusBox =(CheckBox)findViewById(R.id.settingAutoFocus);	
		boolean autoFocus = preferences.getBoolean("autoFocus",true);
		autoFocusBox.setChecked(autoFocus);
		autoFocusBox.setOnCheckedChangeListener(new AutoFocusCheckListener(this));
		autoFocusGroup=(RadioGroup)findViewById(R.id.autoFocusRadioGroup);
		// The interval choices show only while auto focus is on, and GONE also removes the space
		// they take up.
		if (autoFocus)
		autoFocusGroup.setVisibility(View.VISIBLE);
		else
	    autoFocusGroup.setVisibility(View.GONE);
	    RadioButton focus2sButton=(RadioButton) findViewById(R.id.autoFRB2S);
	    RadioButton focus5sButton=(RadioButton) findViewById(R.id.autoFRB5S);
	    RadioButton focus10sButton=(RadioButton) findViewById(R.id.autoFRB10S);
	    RadioButton focusOffButton=(RadioButton) findViewById(R.id.autoFRBNo);
	    // autoFocus_t holds seconds (2, 5 or 10), with -1 mapping to focusOffButton. It defaults to 5,
	    // and any other stored value leaves no button checked.
	    int autoFocusSeconds = preferences.getInt("autoFocus_t",5);
	    switch (autoFocusSeconds) {
		case 2:
			focus2sButton.setChecked(true);
			break;
	    case 5:
	    	focus5sButton.setChecked(true);
	    	break;
		case 10:
			focus10sButton.setChecked(true);
			break;
		case -1:
			focusOffButton.setChecked(true);
			break;
		}
	    // As with the checkboxes, the listener is attached only after the stored choice has been
	    // checked.
	    autoFocusGroup.setOnCheckedChangeListener(new AutoFocusTimeListener(this));
		recordLoopGroup=(RadioGroup)findViewById(R.id.recordLoopRadioGroup);
		RadioButton loop5mButton =(RadioButton) findViewById(R.id.rdLRB5m);
		RadioButton loop10mButton =(RadioButton) findViewById(R.id.rdLRB10m);
		RadioButton loop15mButton =(RadioButton) findViewById(R.id.rdLRB15m);
		// Stored in minutes, with 5 as the default. A stored value outside 5, 10 and 15, such as
		// 20, leaves no loop button checked.
		switch (preferences.getInt("recordloop_t", 5)) {
		case 5:
			loop5mButton.setChecked(true);
			break;
		case 10:
			loop10mButton.setChecked(true);
			break;
		case 15:
			loop15mButton.setChecked(true);
			break;
		default:
			break;
		}
		recordLoopGroup.setOnCheckedChangeListener(new RecordLoopListener(this));
		
		recordQualityGroup =(RadioGroup)findViewById(R.id.recordQualityRadioGroup);
		RadioButton quality10Button =(RadioButton) findViewById(R.id.rdQRB10m);
		RadioButton quality6Button =(RadioButton) findViewById(R.id.rdQRB6m);
		RadioButton quality4Button =(RadioButton) findViewById(R.id.rdQRB4m);
		// Defaults to 10. Only 10, 6 and 4 match a button, and any other value leaves the group
		// with nothing checked.
		switch (preferences.getInt("record_quality", 10)) {
		case 10:
			quality10Button.setChecked(true);
			break;
		case 6:
			quality6Button.setChecked(true);
			break;
		case 4:
			quality4Button.setChecked(true);
			break;
		default:
			break;
		}
		recordQualityGroup.setOnCheckedChangeListener(new RecordQualityListener(this));
		versionText =(TextView)findViewById(R.id.settingTextVersion);		
		versionText.setText("软件版本： "+CommonUtils.getAppVersion(this));
		videoPathText=(TextView)findViewById(R.id.recordVideoPath);
		// appDir is shown exactly as CommonUtils holds it, with no separator or formatting added.
		videoPathText.setText("视频存放路径："+CommonUtils.appDir);
	}
	@Override
    protected void onResume() {
		super.onResume();
		CommonUtils.setTitleBar(this, "软件设置", View.VISIBLE);
	}
}
