/*
 * Builds the menu for VideoFileListActivity as a single PopupMenu item: an orange-red background,
 * a width from getMenuItemWidth, and the default icon, title and title colour. That item is added
 * to the given MenuBuilder.
 */
package com.calvovo.xingchejiluyi.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.calvovo.xingchejiluyi.widget.MenuBuilder;
import com.calvovo.xingchejiluyi.widget.MenuCreator;
import com.calvovo.xingchejiluyi.widget.PopupMenu;

final class DeleteMenuCreator implements MenuCreator
{
	final VideoFileListActivity activity;
	
	DeleteMenuCreator(final VideoFileListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void createMenu(final MenuBuilder menu)
	{
		// A new PopupMenu is created on every call, so no item is shared between menus.
		final PopupMenu popupMenu = new PopupMenu(activity);
		
		popupMenu.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
		
		popupMenu.setWidth(VideoFileListActivity.getMenuItemWidth(activity));
		popupMenu.setDefaultIcon();
		popupMenu.setDefaultTitle();
		popupMenu.setDefaultTitleColor();
		
		// The item is fully configured before it is added.
		menu.addItem(popupMenu);
	}
}
