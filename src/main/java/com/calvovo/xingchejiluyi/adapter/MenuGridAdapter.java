/*
 * Binds a list of maps to grid cells, each showing the map's name entry as text and its icon entry
 * as an image resource. Cells are inflated once and then recycled through a holder kept in the
 * view tag.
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
 * 菜单网格适配器
 */
public final class MenuGridAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, Object>> items;

	public MenuGridAdapter(Context context, List<Map<String, Object>> items) {
		this.context = context;
		this.items = items;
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
		MenuViewHolder holder;
		if (view == null) {
			holder = new MenuViewHolder();
			view = View.inflate(context, R.layout.gridview_item, null);
			holder.icon = (ImageView) view.findViewById(R.id.grid_icon);
			holder.title = (TextView) view.findViewById(R.id.grid_text);
			// Keeping the holder in the tag lets recycled cells skip the findViewById lookups.
			view.setTag(holder);
		} else {
			holder = (MenuViewHolder) view.getTag();
		}

		// 设置菜单文本
		String text = items.get(position).get("name").toString();
		// A map without a name entry makes toString throw NullPointerException.
		holder.title.setText(text);

		// 设置菜单图标
		int idRes = Integer.parseInt(items.get(position).get("icon").toString());
		// The icon entry must print as a decimal resource ID, such as an Integer; any other text
		// makes parseInt throw NumberFormatException.
		holder.icon.setImageResource(idRes);

		return view;
	}
}
