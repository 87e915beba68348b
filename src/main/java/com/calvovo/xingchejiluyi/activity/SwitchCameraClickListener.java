/*
 * Sends a click on the camera-switch control to VideoRecordActivity.switchCamera, checking the
 * activity's package-visible camera field first.
 */
package com.calvovo.xingchejiluyi.activity;

import android.view.View;

final class SwitchCameraClickListener implements View.OnClickListener {
	final VideoRecordActivity activity;

	SwitchCameraClickListener(final VideoRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		// Switching is ignored until a camera is open.
		if (activity.camera != null) {
			activity.switchCamera();
		}
	}
}
