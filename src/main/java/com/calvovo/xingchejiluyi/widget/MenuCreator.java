/*
 * Fills a fresh MenuBuilder each time a row is bound, so it runs once per displayed row.
 */
package com.calvovo.xingchejiluyi.widget;

/**
 * Builds the menu of one row of a SwipeMenuListView.
 */
public interface MenuCreator {

	void createMenu(MenuBuilder menu);
}
