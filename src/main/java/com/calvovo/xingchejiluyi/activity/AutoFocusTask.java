/*
 * Timer task that asks the recording activity's camera to autofocus on each timer tick, passing a
 * new AutoFocusListener every time.
 */
package com.calvovo.xingchejiluyi.activity;

import java.util.TimerTask;

final class AutoFocusTask extends TimerTask {
    final VideoRecordActivity activity;

    AutoFocusTask(VideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.camera != null) {
            // The catch keeps the exception inside run; an uncaught exception would end the Timer
            // thread and stop all later focus ticks.
            try {
                activity.camera.autoFocus(new AutoFocusListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
