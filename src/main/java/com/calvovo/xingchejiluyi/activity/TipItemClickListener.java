/*
 * Item-click handler for InputTipsActivity's list that closes that screen with the tapped tip as
 * its result.
 */
package com.calvovo.xingchejiluyi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.amap.api.services.help.Tip;

/**
 * A tapped tip goes back to the caller as result 101 with the Tip under "ExtraTip".
 */
final class TipItemClickListener implements AdapterView.OnItemClickListener
{
	final InputTipsActivity activity;
	
	TipItemClickListener(final InputTipsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
	{
		final Intent intent = new Intent();
		// The item comes from the list's adapter and must be a Tip, or the cast fails.
		intent.putExtra("ExtraTip", (Tip) parent.getItemAtPosition(position));
		activity.setResult(101, intent);
		activity.finish();
	}
}
