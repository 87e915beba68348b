/*
 * Collects menu items in order; the constructor is package-private, so only this package creates
 * one for each row bind.
 */
package com.calvovo.xingchejiluyi.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one row's menu, left to right.
 */
public final class MenuBuilder {

	final List<PopupMenu> items = new ArrayList<PopupMenu>();

	MenuBuilder() {
	}

	public void addItem(PopupMenu item) {
		items.add(item);
	}
}
