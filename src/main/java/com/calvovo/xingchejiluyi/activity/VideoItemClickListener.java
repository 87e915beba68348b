/*
 * Plays the tapped video. The grid position indexes videoList, whose entries are maps built by
 * VideoLoadRunnable, and the entry's filePath goes to CommonUtils.playVideo.
 */
package com.calvovo.xingchejiluyi.activity;

import android.view.View;
import android.widget.AdapterView;

import com.calvovo.xingchejiluyi.utils.CommonUtils;

import java.util.Map;

final class VideoItemClickListener implements AdapterView.OnItemClickListener {
    final VideosIconActivity activity;

    VideoItemClickListener(VideosIconActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        @SuppressWarnings("unchecked")
        Map<String, Object> map = (Map<String, Object>) this.activity.videoList.get(position);
        // Every map added by VideoLoadRunnable has a filePath, taken from the MediaStore DATA
        // column.
        CommonUtils.playVideo(activity, map.get("filePath").toString());
    }
}
