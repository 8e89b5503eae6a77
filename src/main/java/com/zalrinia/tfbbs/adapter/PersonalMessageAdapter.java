/*
 * Shows the list of private-message conversations, one row per PersonalMessage, with the other
 * user's name, the last summary, a formatted time and an avatar. The avatar URL comes from
 * HeadUrlUtil and is loaded by a BbsAsyncImageLoader made for each row. Each row's view id is set
 * to the other user's uid for click handling. setMessages swaps the list, but count is only set in
 * the constructor.
 */
package com.zalrinia.tfbbs.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.entity.PersonalMessage;
import com.zalrinia.tfbbs.utility.BbsAsyncImageLoader;
import com.zalrinia.tfbbs.utility.HeadUrlUtil;
import com.zalrinia.tfbbs.views.RecyclingImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PersonalMessageAdapter extends BaseAdapter {

	public int count = 10;

	private List messages = new ArrayList();
	private Context context;
	/**
	 * One formatter serves every row and is used only from getView.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	private PersonalMessageAdapter() {

	}

	public PersonalMessageAdapter(List messages, Context context) {
		this.messages = messages;
		this.context = context;
		count = messages.size();
	}

	public List getMessages() {
		return messages;
	}

	public void setMessages(List messages) {
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return this.messages.size();
	}

	@Override
	public Object getItem(int position) {
		if (position >= this.messages.size()) {
			return this.messages.get(this.messages.size() - 1);
		}
		return this.messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		if (position >= this.messages.size()) {
			return this.messages.size();
		}
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PersonalMessage msg = (PersonalMessage) getItem(position);

		LayoutInflater inflater = LayoutInflater.from(context);
		// A new row is inflated every time and convertView is ignored, so no stale content carries
		// over, at the cost of extra inflation.
		View view = inflater.inflate(R.layout.listview_item_pm, null);
		TextView authName = (TextView) view.findViewById(R.id.pm_from_name);
		authName.setText(msg.getTousername());
		authName.setGravity(Gravity.LEFT);

		TextView summary = (TextView) view.findViewById(R.id.pm_content);
		summary.setText(msg.getLastsummary());
		summary.setGravity(Gravity.LEFT);

		TextView dateline = (TextView) view.findViewById(R.id.pm_date);
		// The dateline is in seconds; multiplying by 1000L does the math in long, since a value
		// like 1,500,000,000 times 1000 would overflow an int.
		dateline.setText(dateFormat.format(msg.getLastdateline() * 1000L));
		dateline.setGravity(Gravity.LEFT);

		// 头像缓存处理
		RecyclingImageView imageView = (RecyclingImageView) view.findViewById(R.id.content_img);
		String head = HeadUrlUtil.getSmallHead(msg.getTouid());
		if (head != null && head.indexOf("http://") != -1) {
			imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_photo_little));
			BbsAsyncImageLoader asyncImageLoader = new BbsAsyncImageLoader(context);
			asyncImageLoader.loadAndSaveImage(head, imageView);
		}
		
		imageView.setTag(msg.getTouid());

		// The view id carries the uid so a click handler can tell which conversation was chosen.
		view.setId(msg.getTouid());

		return view;
	}

}
