/*
 * Callback that AutoFocusTask passes to Camera.autoFocus; onAutoFocus has an empty body, so the
 * focus outcome changes nothing.
 */
package com.calvovo.xingchejiluyi.activity;

import android.hardware.Camera;

final class AutoFocusListener implements Camera.AutoFocusCallback {
    final AutoFocusTask autoFocusTask;

    AutoFocusListener(AutoFocusTask autoFocusTask) {
        this.autoFocusTask = autoFocusTask;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
    }
}
