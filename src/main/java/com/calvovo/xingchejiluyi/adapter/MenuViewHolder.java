/*
 * Holds a grid cell's title and icon views, stored in the cell's tag.
 */
package com.calvovo.xingchejiluyi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MenuViewHolder {

	TextView title;
	ImageView icon;
}
