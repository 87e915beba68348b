package com.calvovo.xingchejiluyi.activity;

import android.os.Handler;
import android.os.Message;

final class RecordShowHandler extends Handler
{
	final RecordShowActivity activity;
	
	RecordShowHandler(final RecordShowActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(final Message msg)
	{
		super.handleMessage(msg);

		switch (msg.what)
		{
			// what 2 runs drawTrip on the handler's thread. Other codes are ignored.
			case 2 :
				activity.drawTrip();
				break;
			default :
				break;
		}
	}
}
