/*
 * Callback handed to DialogUtils.showModifyNameDialog; onAction does nothing, and the object only
 * keeps the listener that created it.
 */
package com.calvovo.xingchejiluyi.adapter;

import com.calvovo.xingchejiluyi.utils.ActionCallback;

final class NoOpCallback implements ActionCallback {
	final VideoModifyClickListener listener;
	NoOpCallback (VideoModifyClickListener listener) {
		this.listener = listener;
	}
	@Override
	public final void onAction() {
	}
}
