/*
 * Holds a list row's title and icon views so recycled rows skip lookups.
 */
package com.calvovo.xingchejiluyi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MenuListViewHolder {

	TextView title;
	ImageView icon;
}
