/*
 * On a click, asks VideoRecordActivity's camera to auto-focus with a new FocusCallback, and does
 * nothing when camera is null.
 */
package com.calvovo.xingchejiluyi.activity;

import android.view.View;

final class FocusClickListener implements View.OnClickListener {
	final VideoRecordActivity activity;

	FocusClickListener(final VideoRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		if (activity.camera != null) {
			try {
				activity.camera.autoFocus(new FocusCallback(this));
			}
			catch (final Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
