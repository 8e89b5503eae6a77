/*
 * Builds the "more" menu from MoreInfo items; each row shows an icon, text and a right-hand image.
 * A row of type 2 is the push switch. It reflects the stored ENABLE_PUSH setting from ConfigUtil
 * and carries the item's own listener. Other rows show their getGo drawable and cannot be clicked.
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
import com.zalrinia.tfbbs.entity.MoreInfo;
import com.zalrinia.tfbbs.utility.ConfigUtil;
import com.zalrinia.tfbbs.views.RecyclingImageView;

import java.util.List;

public class MoreInfoAdapter extends BaseAdapter {

	private List items;
	private Context context;
	private MoreInfoAdapter() {
		
	}
	
	public MoreInfoAdapter(List items, Context context) {
		this.items = items;
		this.context = context;
	}
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		if(position >= this.items.size()) {
			return this.items.get(this.items.size()-1);
		}
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		if(position >= this.items.size()) {
			return this.items.size();
		}
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MoreInfo info = (MoreInfo)getItem(position);
		View view = convertView;
		if(view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.listview_item_morel, null);
		}
		TextView tv = (TextView)view.findViewById(R.id.content_name);
		tv.setText(info.getText());
		tv.setGravity(Gravity.LEFT);

		RecyclingImageView iv = (RecyclingImageView)view.findViewById(R.id.img_icon);
		// Icons are set as backgrounds, not as image content.
		iv.setBackgroundResource(info.getIconid());
		RecyclingImageView toggleView = (RecyclingImageView)view.findViewById(R.id.content_img);
		
		// type 2 is the push switch item
		if(info.getType() == 2) {
			// The setting is read on each bind, so after a toggle, refreshing the list shows the
			// current state.
			if(ConfigUtil.getBooleanConfig(context, ConfigUtil.ENABLE_PUSH)) {
				toggleView.setBackgroundResource(R.drawable.push_open);
			} else {
				toggleView.setBackgroundResource(R.drawable.push_closed);
			}
			toggleView.setOnClickListener(info.getListener());
			// Only the push row sets the listener and tag; other rows take a recycled view's away.
			toggleView.setTag(info);
		} else {
			toggleView.setBackgroundResource(info.getGo());
			toggleView.setOnClickListener(null);
			// This must follow setOnClickListener, which marks a view clickable even when given
			// null.
			toggleView.setClickable(false);
		}

		// The row tag lets item-click handlers reach the MoreInfo for that row.
		view.setTag(info);
		return view;
	}

}
