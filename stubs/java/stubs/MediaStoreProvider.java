// Stand-in for the host's media provider (authority "media"): answers MediaStore video and thumbnail queries from the files on disk.
package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Register with Robolectric.setupContentProvider(MediaStoreProvider.class, "media"). */
public class MediaStoreProvider extends ContentProvider {
	private static final String[] MEDIA_COLUMNS = { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
			MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.MIME_TYPE,
			MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE };
	private static final String[] THUMB_COLUMNS = { MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID };

	// Stable ids for the provider's lifetime
	private final Map<String, Long> ids = new HashMap<>();
	private final Map<Long, String> paths = new HashMap<>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Any URI with a thumbnails segment counts as a thumbnail query. The real provider matches
		// URIs exactly and runs the selection as SQL, while this one reads only the two forms
		// below and ignores sortOrder.
		boolean thumbs = uri.getPathSegments().contains("thumbnails");
		MatrixCursor cursor = new MatrixCursor(projection != null ? projection : thumbs ? THUMB_COLUMNS : MEDIA_COLUMNS);
		if (thumbs) {
			// selection "video_id=<id>": a row only where the thumbnail file (video path, .mp4 -> .jpg) exists
			String video = null;
			if (selection != null && selection.startsWith(MediaStore.Video.Thumbnails.VIDEO_ID)) {
				try {
					video = pathOf(Long.parseLong(selection.substring(selection.indexOf('=') + 1).trim()));
				} catch (NumberFormatException e) {
					// no such id
				}
			}
			// Thumbnails are looked for beside the video file, not in the real provider's
			// thumbnail store.
			File thumb = video == null ? null : new File(video.substring(0, video.length() - 4) + ".jpg");
			if (thumb != null && thumb.isFile()) {
				Map<String, Object> row = new HashMap<>();
				row.put(MediaStore.Video.Thumbnails.DATA, thumb.getAbsolutePath());
				row.put(MediaStore.Video.Thumbnails.VIDEO_ID, idOf(video));
				addRow(cursor, row);
			}
			return cursor;
		}
		// selection "_data like ?" with a path prefix + "%": every .mp4 whose path starts with the prefix, newest first
		if (selectionArgs == null || selectionArgs.length == 0 || !selectionArgs[0].endsWith("%")) return cursor;
		String prefix = selectionArgs[0].substring(0, selectionArgs[0].length() - 1);
		List<File> videos = new ArrayList<>();
		collect(prefix.endsWith("/") ? new File(prefix) : new File(prefix).getParentFile(), prefix, videos);
		videos.sort((a, b) -> a.lastModified() != b.lastModified() ? Long.compare(b.lastModified(), a.lastModified())
				: a.getPath().compareTo(b.getPath()));
		for (File f : videos) {
			String name = f.getName();
			Map<String, Object> row = new HashMap<>();
			row.put(MediaStore.Video.Media._ID, idOf(f.getAbsolutePath()));
			row.put(MediaStore.Video.Media.DATA, f.getAbsolutePath());
			row.put(MediaStore.Video.Media.TITLE, name.substring(0, name.lastIndexOf('.')));
			row.put(MediaStore.Video.Media.DURATION, duration(f));
			row.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
			row.put(MediaStore.Video.Media.DISPLAY_NAME, name);
			row.put(MediaStore.Video.Media.SIZE, f.length());
			row.put(MediaStore.Video.Media.DATE_MODIFIED, f.lastModified() / 1000);
			addRow(cursor, row);
		}
		return cursor;
	}

	/** Values in the order of the cursor's columns (unknown columns: null). */
	private static void addRow(MatrixCursor cursor, Map<String, Object> row) {
		String[] columns = cursor.getColumnNames();
		Object[] values = new Object[columns.length];
		for (int i = 0; i < columns.length; i++) values[i] = row.get(columns[i]);
		cursor.addRow(values);
	}

	private static void collect(File dir, String prefix, List<File> out) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) return;
		for (File f : files) {
			if (f.isDirectory()) collect(f, prefix, out);
			else if (f.getName().toLowerCase().endsWith(".mp4") && f.getAbsolutePath().startsWith(prefix)) out.add(f);
		}
	}

	private static long duration(File f) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(f.getAbsolutePath());
			String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			return ms == null ? 0 : Long.parseLong(ms);
		} catch (RuntimeException e) {
			return 0;
		} finally {
			try {
				retriever.release();
			} catch (Exception ignored) {
			}
		}
	}

	private synchronized long idOf(String path) {
		Long id = ids.get(path);
		if (id == null) {
			// Ids count up from 1 for each provider instance, unlike the persistent _ID the real
			// provider keeps.
			id = (long) ids.size() + 1;
			ids.put(path, id);
			paths.put(id, path);
		}
		return id;
	}

	private synchronized String pathOf(long id) {
		return paths.get(id);
	}

	/**
	 * Always null, where the real provider gives MIME types. Insert, delete and update likewise
	 * change nothing.
	 */
	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
