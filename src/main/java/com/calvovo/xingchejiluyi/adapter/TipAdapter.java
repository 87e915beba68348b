/*
 * Lists Tip objects, each row showing the tip's name and, only when it has one, its address. A
 * null tip list counts as empty, and rows are recycled through a TipViewHolder stored in the view
 * tag.
 */
package com.calvovo.xingchejiluyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.calvovo.xingchejiluyi.R;

import java.util.List;

/**
 * 输入提示列表适配器
 */
public final class TipAdapter extends BaseAdapter {

	private Context context;
	private List<Tip> tips;

	public TipAdapter(Context context, List<Tip> tips) {
		this.context = context;
		this.tips = tips;
	}

	@Override
	public final int getCount() {
		if (tips != null) {
			return tips.size();
		}
		return 0;
	}

	@Override
	public final Object getItem(int position) {
		if (tips != null) {
			return tips.get(position);
		}
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		TipViewHolder holder;
		if (view == null) {
			holder = new TipViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.adapter_inputtips, null);
			holder.nameView = (TextView) view.findViewById(R.id.name);
			holder.addressView = (TextView) view.findViewById(R.id.adress);
			view.setTag(holder);
		} else {
			holder = (TipViewHolder) view.getTag();
		}

		if (tips != null) {
			// 设置名称
			holder.nameView.setText(tips.get(position).getName());

			// 设置地址
			String address = tips.get(position).getAddress();
			// Visibility is set in both branches because a recycled row still carries the state of
			// the tip it showed before; a null or empty address collapses the line.
			if (address != null && !address.equals("")) {
				holder.addressView.setVisibility(View.VISIBLE);
				holder.addressView.setText(address);
			} else {
				holder.addressView.setVisibility(View.GONE);
			}
		}

		return view;
	}
}
