/*
 * Shows one conversation as chat bubbles. Each message's msgfromid is compared with the logged-in
 * user's uid to pick the right-side layout for the user's own messages and the left-side layout
 * for others. With no profile, every message goes left. The sender's small avatar is loaded as the
 * image background through BbsAsyncImageLoader. size is set only in the constructor and is not
 * kept in step by setMessages.
 */
package com.zalrinia.tfbbs.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.application.DesireApp;
import com.zalrinia.tfbbs.entity.PersonalMessage;
import com.zalrinia.tfbbs.entity.UserProfile;
import com.zalrinia.tfbbs.utility.BbsAsyncImageLoader;
import com.zalrinia.tfbbs.utility.HeadUrlUtil;
import com.zalrinia.tfbbs.views.RecyclingImageView;

import java.util.ArrayList;
import java.util.List;

public class PersonalMessageDetailAdapter extends BaseAdapter {

	public int size = 10;
	
	private List messages = new ArrayList();
	private Context context;
	private PersonalMessageDetailAdapter() {
	}

	public PersonalMessageDetailAdapter(List messages, Context context) {
		this.messages = messages;
		this.context = context;
		size = messages.size();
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
		// convertView is overwritten below; a fresh layout is inflated for every row because a
		// recycled row could be the other side's layout.
		View view = convertView;
		PersonalMessage msg = (PersonalMessage) getItem(position);
		LayoutInflater inflater = LayoutInflater.from(context);
		UserProfile up = ((DesireApp) context.getApplicationContext()).getUserProfile();

		if (up != null && msg.getMsgfromid() == up.getUid()) {
			view = inflater.inflate(R.layout.listview_item_pm_detail_right, null);
			ImageView iv_dialog_rightcorner = (ImageView) view.findViewById(R.id.pm_detail_rightcorner);
			// bringToFront draws the corner pointer above the bubble it overlaps.
			iv_dialog_rightcorner.bringToFront();
		} else {
			view = inflater.inflate(R.layout.listview_item_pm_detail_left, null);
			ImageView iv_dialog_rightcorner = (ImageView) view.findViewById(R.id.pm_detail_leftcorner);
			iv_dialog_rightcorner.bringToFront();
		}

		TextView tv = (TextView) view.findViewById(R.id.pm_detail_content);
		tv.setText(msg.getMessage());
		tv.setGravity(Gravity.LEFT);

		// 头像缓存处理
		RecyclingImageView imageView = (RecyclingImageView) view.findViewById(R.id.pm_author_img);
		String head = HeadUrlUtil.getSmallHead(msg.getMsgfromid());
		if (head != null && head.indexOf("http://") != -1) {
			BbsAsyncImageLoader asyncImageLoader = new BbsAsyncImageLoader(context);
			asyncImageLoader.loadAndSaveImageAsBg(head, imageView);
		}
		
		// The tag and id use getAuthorid, while the avatar above is keyed by getMsgfromid.
		imageView.setTag(msg.getAuthorid());
		view.setId(msg.getAuthorid());

		return view;
	}

}
