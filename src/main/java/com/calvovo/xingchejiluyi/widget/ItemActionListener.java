/*
 * Called with the row's adapter position and the tapped item's zero-based menu index.
 */
package com.calvovo.xingchejiluyi.widget;

/**
 * Told which menu item (index in the row's menu) was tapped on which row.
 */
public interface ItemActionListener {

	void onItemAction(int position, int action);
}
