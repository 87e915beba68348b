/*
 * Caches every view of one video grid cell, buttons included, so getView can rebind a recycled
 * cell without lookups.
 */
package com.calvovo.xingchejiluyi.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class VideoViewHolder {

	ImageView iconView;
	TextView nameView;
	TextView durationView;
	TextView sizeView;
	TextView addressView;
	ImageView moreButton;
	ImageView modifyButton;
	ImageView deleteButton;
	ImageView shareButton;
	LinearLayout container;
}
