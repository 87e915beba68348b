package com.calvovo.xingchejiluyi.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the main thread and hands the freshly loaded videoList to the adapter.
 */
final class ThumbnailRefreshHandler extends Handler {
    final VideosIconActivity activity;

    ThumbnailRefreshHandler(VideosIconActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        this.activity.adapter.setItems(activity.videoList);
    }
}
