/*
 * Builds the list of videos stored under the activity's videoDir. One MediaStore query selects
 * videos whose path starts with that directory, newest modified first. A second query for each row
 * fetches the row's thumbnail path. Each row becomes a map of display strings plus a decoded
 * thumbnail bitmap. Only rows whose file still exists on disk are kept.
 */
package com.calvovo.xingchejiluyi.activity;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.calvovo.xingchejiluyi.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs on a worker thread, builds a new video list from MediaStore, then posts it as what 1 to the
 * activity handler.
 */
final class VideoLoadRunnable implements Runnable {
    final VideosIconActivity activity;

    VideoLoadRunnable(VideosIconActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A new list replaces the old one. videoList and the adapter both get it only once the
        // handler message arrives, so a tap meanwhile still reads the list on show.
        final List<Object> videos = new ArrayList<Object>();
        String[] thumbColumns = { MediaStore.Video.Thumbnails.DATA,
                MediaStore.Video.Thumbnails.VIDEO_ID };

        String[] mediaColumns = { MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE };

        // The selection is a LIKE prefix match with the directory path bound as an argument, and
        // the sort is by modification date, newest first.
        Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                mediaColumns, MediaStore.Video.Media.DATA + " like ?",
                new String[] { activity.videoDir.getAbsolutePath() + "%" },
                MediaStore.Video.Media.DATE_MODIFIED + " desc");

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Map<String, Object> map = new HashMap<String, Object>();
                    // The media id links the row to its thumbnail through VIDEO_ID and is also
                    // stored as imageId.
                    int id = cursor.getInt(cursor
                            .getColumnIndex(MediaStore.Video.Media._ID));
                    // One extra thumbnail query runs for each video row, so N videos cost N+1
                    // queries. The id is an int read from the cursor, joined directly into the
                    // selection.
                    Cursor thumbCursor = activity.getContentResolver().query(
                            MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                            thumbColumns,
                            MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id,
                            null, null);

                    // If no thumbnail row exists, imgPath stays empty and no bitmap is decoded.
                    String imgPath = "";
                    if (thumbCursor.moveToFirst()) {
                        imgPath = thumbCursor
                                .getString(thumbCursor
                                        .getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
                    }

                    if (thumbCursor != null) {
                        thumbCursor.close();
                    }

                    String path = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    String title = cursor
                            .getString(cursor
                                    .getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                    long duration = cursor
                            .getLong(cursor
                                    .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));

                    String showName = cursor
                            .getString(cursor
                                    .getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));

                    long size = cursor.getLong(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));

                    String sizeStr = CommonUtils.formatSize(size);

                    // When there is no thumbnail, both keys start null, but smallImage is then
                    // overwritten with imgPath below, so it ends as an empty string.
                    if ("".equals(imgPath)) {
                        map.put("smallImage", null);
                        map.put("image", null);
                    } else {
                        // BitmapFactory.decodeFile returns null when the file cannot be decoded,
                        // so image may be null even when a path exists.
                        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                        map.put("image", bitmap);
                    }

                    map.put("filePath", path);
                    map.put("smallImage", imgPath);
                    map.put("fileName", showName);
                    map.put("title", title);
                    map.put("size", sizeStr);
                    // The MediaStore duration is in milliseconds; CommonUtils turns it into
                    // display text.
                    map.put("duration", CommonUtils.formatDuration(duration));
                    map.put("imageId", id);

                    // 检查文件是否存在
                    File videoFile = new File(path);
                    // MediaStore can still list files that are gone from disk. Such rows are
                    // dropped here, after their bitmap has already been decoded.
                    if (videoFile.exists()) {
                        videos.add(map);
                    }
                } while (cursor.moveToNext());
            }

            if (cursor != null) {
                cursor.close();
            }
        }

        // The message is posted even when the cursor was null or empty, so the grid is then reset
        // to an empty list.
        activity.handler.obtainMessage(1, videos).sendToTarget();
    }
}
