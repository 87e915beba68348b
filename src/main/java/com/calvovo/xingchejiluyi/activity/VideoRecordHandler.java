package com.calvovo.xingchejiluyi.activity;

import android.os.Handler;
import android.os.Message;

import java.io.File;

import com.calvovo.xingchejiluyi.utils.CommonUtils;

final class VideoRecordHandler extends Handler
{
	final VideoRecordActivity activity;
	
	VideoRecordHandler(final VideoRecordActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(final Message msg)
	{
		switch (msg.what)
		{
			// what 0 shows obj in timeView and refreshes the size of outputPath. what 1 ends the
			// current segment through stopRecording("loop"), which sends what 2 to start the next.
			case 0 :
				activity.timeView.setText(String.valueOf(msg.obj));
				
				final File file = new File(activity.outputPath);
				final long fileSize = CommonUtils.getFileSize(file);
				final String size = CommonUtils.formatSize(fileSize);
				activity.sizeView.setText("视频大小：" + size);
				
				break;
			case 1 :
				activity.stopRecording("loop");
				break;
			case 2 :
				activity.startRecording();
				break;
			default :
				break;
		}
	}
}
