package com.calvovo.xingchejiluyi.activity;

import java.util.TimerTask;

/**
 * Runs once a second on a Timer thread. It counts up, or down for type "--", and posts the elapsed
 * text to the activity handler.
 */
final class RecordTimerTask extends TimerTask {
    private final int minutes;
    private final String type;
    private final VideoRecordActivity activity;
    int seconds = 0;

    RecordTimerTask(VideoRecordActivity activity, String type, int minutes) {
        this.activity = activity;
        this.type = type;
        this.minutes = minutes;
    }

    @Override
    public final void run() {
        if (type.equals("--")) {
            seconds--;
        } else {
            seconds++;

            // Ends at minutes*60 ticks; for example, 5 minutes end at tick 300. The stop
            // message is posted on that tick and on every later one.
            if (seconds >= (minutes * 60)) {
                System.out.println("停止这一时段的录制----"
                        + "延迟3s开始下一个--600---");
                activity.handler.obtainMessage(1, null).sendToTarget();
            }
        }

        // Negative counts are not shown.
        if (seconds >= 0) {
            String elapsed = VideoRecordActivity.formatElapsed(seconds);
            activity.handler.obtainMessage(0, elapsed).sendToTarget();
        }
    }
}
