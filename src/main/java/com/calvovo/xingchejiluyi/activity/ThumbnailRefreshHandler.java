package com.calvovo.xingchejiluyi.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * Runs on the main thread: the freshly loaded list in obj becomes videoList and the adapter's items.
 */
final class ThumbnailRefreshHandler extends Handler {
    final VideosIconActivity activity;

    ThumbnailRefreshHandler(VideosIconActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void handleMessage(final Message msg) {
        this.activity.videoList = (List<Object>) msg.obj;
        this.activity.adapter.setItems(activity.videoList);
    }
}
