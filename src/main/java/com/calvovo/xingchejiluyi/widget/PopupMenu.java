/*
 * Holds one swipe-menu item's look, which SwipeMenuListView reads directly when it builds the
 * item's view; the setDefault methods give a white delete label and icon.
 */
package com.calvovo.xingchejiluyi.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.calvovo.xingchejiluyi.R;

/**
 * One item of a row's swipe menu: icon and title on a background, width in pixels.
 */
public final class PopupMenu {

	final Context context;
	Drawable background;
	Drawable icon;
	String title;
	int titleColor = Color.BLACK;
	/**
	 * Pixels; an item left at 0 adds no width, and a menu whose widths sum to 0 cannot be swiped
	 * open.
	 */
	int width;

	public PopupMenu(Context context) {
		this.context = context;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setDefaultIcon() {
		icon = context.getResources().getDrawable(R.drawable.delete_icon);
	}

	public void setDefaultTitle() {
		title = "删除";
	}

	public void setDefaultTitleColor() {
		titleColor = Color.WHITE;
	}
}
