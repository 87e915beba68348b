/*
 * Binds a list of maps to list rows that show each map's text entry as the title, recycling rows
 * through a holder in the view tag. setItems swaps in a whole new list and makes attached views
 * redraw.
 */
package com.calvovo.xingchejiluyi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvovo.xingchejiluyi.R;

import java.util.List;
import java.util.Map;

/**
 * 菜单列表适配器
 */
public final class MenuListAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, Object>> items;

	public MenuListAdapter(Context context, List<Map<String, Object>> items) {
		this.context = context;
		this.items = items;
	}

	public final void setItems(List<Map<String, Object>> items) {
		this.items = items;
		// Without this notification the attached list would keep the old count and rows.
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		MenuListViewHolder holder;
		if (view == null) {
			holder = new MenuListViewHolder();
			view = View.inflate(context, R.layout.video_file_item_layout, null);
			holder.icon = (ImageView) view.findViewById(R.id.menuImage);
			holder.title = (TextView) view.findViewById(R.id.menuText);
			view.setTag(holder);
		} else {
			holder = (MenuListViewHolder) view.getTag();
		}

		// 获取文本
		String mainValue = items.get(position).get("text").toString();
		// Each map must hold both text and FText entries, since a missing one makes toString throw
		// NullPointerException.
		String subValue = items.get(position).get("FText").toString();

		holder.title.setText(mainValue);

		return view;
	}
}
