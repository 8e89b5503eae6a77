/*
 * Turns a list of DropDownDetail items into expandable rows, each with a title, an arrow icon and
 * a detail text. getView shows or hides the detail from the item's isDefaultShow flag, and links
 * web addresses, email addresses and phone numbers inside it. The header area gets the item's own
 * click listener and is tagged with the detail TextView, so that listener can reach the text it
 * toggles.
 */
package com.zalrinia.tfbbs.adapter;

import android.content.Context;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.entity.DropDownDetail;
import com.zalrinia.tfbbs.views.RecyclingImageView;

import java.util.List;

/**
 * 版块标题列表适配器
 * 
 */
public class DropDownAdapter extends BaseAdapter {

	/** 数据List */
	private List items;

	private Context context;

	private DropDownAdapter() {
	}

	public DropDownAdapter(List items, Context context) {
		this.items = items;
		this.context = context;
	}

	private int selectedPosition;

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end fall back to the last item; with 3 items, position 5 returns
		// items.get(2).
		if (position >= items.size()) {
			return items.get(items.size() - 1);
		} else {
			return items.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		// Out-of-range positions all share the list size as id; with 3 items, position 5 gives 3.
		if (position >= items.size()) {
			return items.size();
		} else {
			return position;
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DropDownDetail item = (DropDownDetail) getItem(position);

		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.listview_item_down_list, null);

		}

		// 此处设置版块名称的字体大小和格式
		TextView ctv = (TextView) view.findViewById(R.id.content_name);
		ctv.setText(item.getText());
		ctv.setTextSize(20);
		ctv.setGravity(Gravity.LEFT);

		RecyclingImageView iv = (RecyclingImageView) view
				.findViewById(R.id.content_img);
		// The row, the detail view and the header each carry a different tag: the detail string,
		// the item, and the detail view.
		view.setTag(item.getDetail());
		TextView dv = (TextView) view.findViewById(R.id.info_detail);
		dv.setText(item.getDetail());
		Linkify.addLinks(dv, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES
				| Linkify.PHONE_NUMBERS);

		dv.setTextSize(16);
		dv.setTag(item);
		// The down icon marks an open detail and the right icon a closed one.
		if (item.isDefaultShow()) {
			iv.setImageResource(R.drawable.icon_down);
			dv.setVisibility(View.VISIBLE);
		} else {
			iv.setImageResource(R.drawable.icon_right);
			dv.setVisibility(View.GONE);
		}

		RelativeLayout rl = (RelativeLayout) view
				.findViewById(R.id.detail_title);
		rl.setTag(dv);
		rl.setOnClickListener(item.getListener());

		return view;
	}
}
