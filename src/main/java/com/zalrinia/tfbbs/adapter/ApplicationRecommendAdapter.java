/*
 * Feeds a list of ApplicationRecommendInfo rows to an Android list, filling each row's title,
 * icon, detail text and action button. getView reads each row through getItem and resets every
 * field, because a recycled view still shows its last item. The button carries the item as its tag
 * and takes its click listener from the item, so what a tap does is set by whoever built the list.
 */
package com.zalrinia.tfbbs.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.entity.ApplicationRecommendInfo;

import java.util.List;

public class ApplicationRecommendAdapter extends BaseAdapter {

	private List items;
	private Context context;
	private int selected;
	private ApplicationRecommendAdapter() {
		
	}
	
	public ApplicationRecommendAdapter(List items, Context context) {
		this.items = items;
		this.context = context;
	}
	
	public void setSelected(int selected) {
		this.selected = selected;
	}
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end map to the last item: with 3 items, position 5 returns item
		// 2. On an empty list the index becomes -1 and the get fails.
		if(position >= this.items.size()) {
			return this.items.get(this.items.size()-1);
		}
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		if(position >= this.items.size()) {
			// Out-of-range positions get the list size as their id, e.g. 3 for a three-item list,
			// which is one past the last valid index.
			return this.items.size();
		}
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ApplicationRecommendInfo info = (ApplicationRecommendInfo)getItem(position);
		View view = convertView;
		if(view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflation with no parent happens only when no recycled view is offered, so
			// everything below must overwrite what the old row showed.
			view = inflater.inflate(R.layout.application_recommend_detail, null);
		}
		TextView tvTitle = (TextView)view.findViewById(R.id.applicatin_recommend_title);
		tvTitle.setText(info.getText());
		tvTitle.setTextSize(16);
		tvTitle.setGravity(Gravity.LEFT);
		
		ImageView imgView = (ImageView)view.findViewById(R.id.application_recommend_view);
		// A supplied drawable wins over the resource id; the id is used only when no drawable is
		// set.
		if(info.getIconDrawable() != null) {
			imgView.setImageDrawable(info.getIconDrawable());
		} else {
			imgView.setImageResource(info.getIconid());
		}
		TextView tvDetail = (TextView)view.findViewById(R.id.application_recommend_detail);
		tvDetail.setText(info.getDetail());
		tvDetail.setTextSize(12);
		tvDetail.setGravity(Gravity.RIGHT);

		Button btnDownload = (Button)view.findViewById(R.id.application_recommend_download);
		// The tag lets the item's listener find which item was tapped.
		btnDownload.setTag(info);
		// Installed items change the button's text and background; a recycled row from one gets
		// the download button back, while a download's own label is kept.
		if(info.isInstalled()) {
			btnDownload.setText(R.string.open);
			btnDownload.setBackgroundResource(R.color.light_gray);
		} else if (context.getString(R.string.open).equals(btnDownload.getText())) {
			btnDownload.setText("下载");
			btnDownload.setBackgroundResource(android.R.drawable.btn_default);
		}
		btnDownload.setOnClickListener(info.getListener());
		
		return view;
	}

}
