/*
 * Adapts a list of ActiveThum entries (activities or events) into list rows. Each row shows the
 * title, a place line and a line with the start and end times. Rows are inflated only when no
 * recycled view is offered. The row view's id is set to the entry's tid, so code that receives the
 * clicked view can recover the thread id. itemCount records the list size at construction;
 * setItems does not change it, while getCount always reads the current list.
 */
package com.zalrinia.tfbbs.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.entity.ActiveThum;
import com.zalrinia.tfbbs.views.RecyclingImageView;

import java.util.List;

public class ActiveThumAdapter extends BaseAdapter {

	public int itemCount = 10;

	private Context context;
	private List items;

	private ActiveThumAdapter() {
	}

	public ActiveThumAdapter(List items, Context context) {
		this.items = items;
		this.context = context;
		itemCount = items.size();
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position >= items.size() ? items.get(items.size()) : items
				.get(position);
	}

	@Override
	public long getItemId(int id) {
		// Positions past the end are clamped to the list size. For example, with 5 items an id of
		// 7 returns 5.
		return id >= items.size() ? items.size() : id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_acitve, null);
		}

		// The cast assumes that every element of the list is an ActiveThum.
		ActiveThum at = (ActiveThum) this.getItem(position);

		RecyclingImageView toppost = (RecyclingImageView) convertView
				.findViewById(R.id.img_toppost);
		// Activity rows never show the pinned-post marker.
		toppost.setVisibility(View.GONE);

		TextView contentTitle = (TextView) convertView
				.findViewById(R.id.content_title);
		contentTitle.setText(at.getSubject());
		contentTitle.setGravity(Gravity.LEFT);

		TextView place = (TextView) convertView.findViewById(R.id.content_place);
		place.setText("【地点】 " + at.getPlace());
		place.setGravity(Gravity.LEFT);

		// Builds a single string such as "[开始时间]：9:00    [结束时间]：11:00", using the raw values from
		// the entry.
		String contentTime = "[开始时间]：" + at.getStarttimefrom()
				+ "    [结束时间]：" + at.getStarttimeto();
		TextView time = (TextView) convertView.findViewById(R.id.content_time);
		time.setText(contentTime);
		time.setGravity(Gravity.RIGHT);

		// Overwrites the recycled view's id each time, so the id always matches the entry
		// currently shown in the row.
		convertView.setId(at.getTid());

		return convertView;
	}

}
