/*
 * Receives the result of the auto-focus that FocusClickListener starts; onAutoFocus ignores both
 * the success flag and the camera.
 */
package com.calvovo.xingchejiluyi.activity;

import android.hardware.Camera;

final class FocusCallback implements Camera.AutoFocusCallback {
	final FocusClickListener controller;

	FocusCallback(final FocusClickListener controller) {
		this.controller = controller;
	}

	@Override
	public final void onAutoFocus(final boolean success, final Camera camera) {
	}
}
