/*
 * Callback that DialogUtils runs after a confirm or a successful rename.
 */
package com.calvovo.xingchejiluyi.utils;

/**
 * 对话框确认后执行的动作。
 */
public interface ActionCallback {
	void onAction();
}
