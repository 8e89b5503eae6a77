/*
 * Shows one forum section's thread types as clickable rows. The constructor copies the map's keys
 * into a list once, so row n is the n-th key in the map's own iteration order. Each row displays
 * the map value for its key. Clicks go through ForumNavChildClickListener, which reads the key
 * back from the row's tag and passes it, with its value and the section fid, to the DataCallback.
 */
package com.zalrinia.tfbbs.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.callback.DataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ForumNavChildAdapter extends BaseAdapter {
	private List keys;
	Map map;
	int fid;
	DataCallback listener;
	private Context context;

	private ForumNavChildAdapter() {
	}

	public ForumNavChildAdapter(Map map, Context context,
			DataCallback listener, int fid) {
		// With a null map, keys and map both stay null and getCount returns 0.
		if (map != null) {
			keys = new ArrayList();
			this.map = map;
			Set set = map.keySet();
			for (Object key2 : set) {
				String key = (String) key2;
				keys.add(key);
			}
		}
		this.fid = fid;
		this.listener = listener;
		this.context = context;
	}

	@Override
	public int getCount() {
		return map == null ? 0 : map.size();
	}

	@Override
	public Object getItem(int position) {
		// The map's keys are Strings; a row's key is found through keys.
		if (position >= map.size()) {
			return map.get(keys.get(map.size() - 1));
		} else {
			return map.get(keys.get(position));
		}
	}

	@Override
	public long getItemId(int position) {
		// Out-of-range positions get the map size as id; with 4 types, position 9 gives 4.
		if (position >= map.size()) {
			return map.size();
		} else {
			return position;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// keys.get(position) is read without clamping, unlike getItem.
		String key = (String) keys.get(position);

		String name = (String) map.get(key);

		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater
					.inflate(R.layout.listview_item_forum_nav_detail, null);
		}

		TextView tv = (TextView) view.findViewById(R.id.forum_nav_child);
		tv.setText(name);
		tv.setTextSize(15);
		tv.setGravity(Gravity.LEFT);
		tv.setTag(key);
		RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.nav_detail);
		// The key is tagged on the clickable layout because that is the view the listener
		// receives.
		rl.setTag(key);
		rl.setOnClickListener(new ForumNavChildClickListener(this));
		return view;
	}
}
