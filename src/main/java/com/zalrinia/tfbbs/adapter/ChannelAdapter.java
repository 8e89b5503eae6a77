/*
 * Lists every forum with a check icon marking the ones the user subscribes to. The constructor
 * matches the two lists by fid and writes the subscribed flag and favid onto the Forum objects in
 * allForums, so the flag lives on shared objects. ChannelClickListener later flips that flag and
 * edits subscribedForums in place. ReplyHandler and UnsubscribeHandler hold this adapter and read
 * its package-private fields, and ReplyHandler's follow-up request is answered on
 * unsubscribeHandler.
 */
package com.zalrinia.tfbbs.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.entity.Forum;
import com.zalrinia.tfbbs.views.RecyclingImageView;

import java.util.List;

public class ChannelAdapter extends BaseAdapter {

	/**
	 * Both handlers use the Looper of the thread that builds the adapter, so replies run there.
	 */
	Handler postHandler = new ReplyHandler(this);

	Handler unsubscribeHandler = new UnsubscribeHandler(this);
	private List allForums;
	List subscribedForums;
	Context context;

	private ChannelAdapter() {

	}

	public ChannelAdapter(List allForums, List subscribedForums, Context context) {
		this.allForums = allForums;
		this.subscribedForums = subscribedForums;
		this.context = context;

		// The matching is skipped when either list is null or empty; each pair is compared, so a
		// forum with fid 7 in both lists gets isbook 1 and the subscribed copy's favid.
		if (null != allForums && allForums.size() > 0 && null != subscribedForums	&& subscribedForums.size() > 0) {
			for (Object obj : allForums) {
				Forum f1 = (Forum) obj;

				for (Object obj2 : subscribedForums) {
					Forum f2 = (Forum) obj2;
					if (f1.getFid() == f2.getFid()) {
						f1.setIsbook(1);
						f1.setFavid(f2.getFavid());
					}
				}
			}
		}

	}

	@Override
	public int getCount() {
		return this.allForums.size();
	}

	@Override
	public Object getItem(int position) {
		if (position >= this.allForums.size()) {
			return this.allForums.get(this.allForums.size() - 1);
		}
		return this.allForums.get(position);
	}

	@Override
	public long getItemId(int position) {
		if (position >= this.allForums.size()) {
			return this.allForums.size();
		}
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.listview_item_channel, null);
		}

		// Every field is set on each bind, since a recycled row may belong to another forum.
		Forum forum = (Forum) getItem(position);

		TextView tv = (TextView) view.findViewById(R.id.content_name);
		tv.setText(forum.getName());
		tv.setGravity(Gravity.LEFT);
		RecyclingImageView imageView = (RecyclingImageView) view.findViewById(R.id.content_img);
		imageView.setTag(forum);
		// The icon is tagged with its forum so the new listener knows which forum to toggle.
		imageView.setOnClickListener(new ChannelClickListener(this));

		if (forum.getIsbook() == 1) {
			// The icon is decoded from resources on every bind and chosen only by isbook.
			imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.checked_icon));
		} else {
			imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.un_checked_icon));
		}

		view.setTag(forum);
		return view;
	}

}
