/*
 * Opens VideosIconActivity for a tapped folder row, passing the folder path and its label as
 * extras. position indexes activity.fileItems directly, so that list must be in the same order as
 * the rows on screen.
 */
package com.calvovo.xingchejiluyi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class FolderItemClickListener implements AdapterView.OnItemClickListener
{
	final VideoFileListActivity activity;
	
	FolderItemClickListener(final VideoFileListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
	{
		// Each fileItems entry must be a Map with "text" and "FText". "text" becomes the shortName extra
		// and "FText" the fileName extra. A missing key fails at toString.
		final String shortName = activity.fileItems.get(position).get("text").toString();
		final String folderPath = activity.fileItems.get(position).get("FText").toString();

		final Intent intent = new Intent();
		intent.putExtra("fileName", folderPath);
		intent.putExtra("shortName", shortName);
		intent.setClass(activity, VideosIconActivity.class);
		// The list is not finished, so it stays on the back stack beneath the folder view.
		activity.startActivity(intent);
	}
}
