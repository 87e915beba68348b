/*
 * Keeps one text-to-speech engine for the whole app behind a lazily created instance that holds
 * the application context. configureVoice must run before speak does anything. The engine reports
 * back through onInit, which picks Chinese and normal rate. release shuts the engine down and
 * drops the instance, so the next getInstance starts fresh.
 */
package com.calvovo.xingchejiluyi.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

/**
 * 语音播报（系统 TextToSpeech），全局一个实例。
 */
public final class TtsManager implements TextToSpeech.OnInitListener {
	private static TtsManager instance;
	private final Context context;
	private TextToSpeech tts;

	private TtsManager(Context context) {
		this.context = context;
	}

	public static synchronized TtsManager getInstance(Context context) {
		if (instance == null) {
			instance = new TtsManager(context.getApplicationContext());
		}
		return instance;
	}

	/** 启动语音引擎，初始化成功后设为中文、正常语速 */
	public void configureVoice() {
		if (tts == null) {
			tts = new TextToSpeech(context, this);
		}
	}

	@Override
	public void onInit(int status) {
		// tts is null here when release ran before the engine finished starting.
		if (status != TextToSpeech.SUCCESS || tts == null) {
			Log.e("TtsManager", "语音引擎初始化失败：" + status);
			return;
		}
		int result = tts.setLanguage(Locale.CHINESE);
		if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
			Log.e("TtsManager", "不支持中文语音");
		}
		tts.setSpeechRate(1.0f);
	}

	/** 播报文字，打断正在播报的内容 */
	public void speak(String text) {
		if (tts != null) {
			tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
		}
	}

	public void stopSpeaking() {
		if (tts != null) {
			tts.stop();
		}
	}

	/** 关闭引擎并丢弃实例 */
	public void release() {
		if (tts != null) {
			tts.stop();
			tts.shutdown();
			tts = null;
		}
		synchronized (TtsManager.class) {
			// A released older instance must not clear a newer one.
			if (instance == this) {
				instance = null;
			}
		}
	}
}
