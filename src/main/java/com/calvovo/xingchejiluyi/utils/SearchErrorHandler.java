/*
 * Shows short toasts for map searches: a fixed message when nothing was found, or one that appends
 * the failing search's numeric error code.
 */
package com.calvovo.xingchejiluyi.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 搜索出错或无结果时的提示。
 */
public final class SearchErrorHandler {
	/** 没有结果 */
	public static void handle(Context context) {
		Toast.makeText(context, "对不起，没有搜索到相关数据！", Toast.LENGTH_SHORT).show();
	}

	/** 搜索失败，显示错误码 */
	public static void handle(Context context, int rCode) {
		Toast.makeText(context, "搜索失败，错误码：" + rCode, Toast.LENGTH_SHORT).show();
	}
}
