/*
 * Adapts PostsThum entries into text-only post rows. Each row shows the title, the read and reply
 * counts and the last-post time. A pinned marker appears when the entry's display order is 1 or
 * higher. The row view's id is set to the entry's tid. Rows are inflated only when no recycled
 * view is offered. For that reason the marker's visibility is set on both branches, so a recycled
 * row never keeps the previous entry's state. itemCount records the size at construction; getCount
 * always reads the current list.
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
import com.zalrinia.tfbbs.entity.PostsThum;
import com.zalrinia.tfbbs.views.RecyclingImageView;

import java.util.List;

public class PostsThumWithoutPicAdapter extends BaseAdapter {

	public int itemCount = 10;

	private Context context;
	private List items;

	private PostsThumWithoutPicAdapter() {
	}

	public PostsThumWithoutPicAdapter(List items, Context context) {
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
		// Positions past the end are clamped to the list size. For example, with 3 items an id of
		// 4 returns 3.
		return id >= items.size() ? items.size() : id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_withoutpic,
					null);
		}

		PostsThum pt = (PostsThum) this.getItem(position);

		RecyclingImageView toppost = (RecyclingImageView) convertView
				.findViewById(R.id.img_toppost);
		// Display order below 1 hides the pinned marker; 1 or more shows it.
		if (pt.getDisplayorder() < 1) {
			toppost.setVisibility(View.GONE);
		} else {
			toppost.setVisibility(View.VISIBLE);
		}

		TextView contentTitle = (TextView) convertView
				.findViewById(R.id.content_title);
		contentTitle.setText(pt.getSubject());
		contentTitle.setGravity(Gravity.LEFT);

		TextView contentRead = (TextView) convertView
				.findViewById(R.id.content_read);
		// The counts are joined as plain text, for example views 120 gives "阅读：120".
		String contentReadvalue = "阅读：" + pt.getViews();
		contentRead.setText(contentReadvalue);
		contentRead.setGravity(Gravity.LEFT);

		TextView contentReply = (TextView) convertView
				.findViewById(R.id.content_reply);
		String contentReplyvalue = "回复：" + pt.getReplies();
		contentReply.setText(contentReplyvalue);
		contentReply.setGravity(Gravity.LEFT);

		TextView contentTime = (TextView) convertView
				.findViewById(R.id.content_time);
		// The last-post value is shown exactly as given, with no time formatting, unlike the
		// notification rows.
		contentTime.setText(pt.getLastpost());
		contentTime.setGravity(Gravity.RIGHT);

		convertView.setId(pt.getTid());

		return convertView;
	}

}
