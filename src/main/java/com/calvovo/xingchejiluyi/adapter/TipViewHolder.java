/*
 * Caches a tip row's name and address views, and keeps the adapter that made it.
 */
package com.calvovo.xingchejiluyi.adapter;

import android.widget.TextView;

final class TipViewHolder {

	final TipAdapter adapter;
	TextView nameView;
	TextView addressView;
	
	TipViewHolder(TipAdapter adapter) {
		this.adapter = adapter;
	}
}
