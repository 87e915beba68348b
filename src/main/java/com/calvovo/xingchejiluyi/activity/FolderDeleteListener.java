/*
 * Handles row actions in the video folder list. Action 0 removes that folder from disk and
 * refreshes the list, and any other action is ignored. It works directly on
 * VideoFileListActivity's package-visible fileItems, loadFileList and fileAdapter.
 */
package com.calvovo.xingchejiluyi.activity;

import com.calvovo.xingchejiluyi.utils.CommonUtils;
import com.calvovo.xingchejiluyi.widget.ItemActionListener;

final class FolderDeleteListener implements ItemActionListener
{
	final VideoFileListActivity activity;
	
	FolderDeleteListener(final VideoFileListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onItemAction(final int position, final int action)
	{
		switch (action)
		{
			// Action 0 deletes the "FText" path recursively, then reloads fileItems and hands them
			// to the adapter so the rows match disk.
			case 0 :
				CommonUtils.deleteRecursive(activity.fileItems.get(position).get("FText").toString());
				activity.loadFileList();
				activity.fileAdapter.setItems(activity.fileItems);
				break;
			default :
				break;
		}
	}
}
