/*
 * Lists forum sections, each with a name, an arrow icon and an embedded list of thread types.
 * getView binds a ForumNavHolder to each row and stores the Forumnav on the name view.
 * ForumNavClickListener reads it back to toggle the child list or, for a section with no thread
 * types, to report the section to the DataCallback. Child rows get their own ForumNavChildAdapter,
 * built from the section's types map and fid, and share the same callback.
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
import com.zalrinia.tfbbs.callback.DataCallback;
import com.zalrinia.tfbbs.control.ListViewNoScroll;
import com.zalrinia.tfbbs.entity.Forumnav;
import com.zalrinia.tfbbs.entity.ForumnavChild;
import com.zalrinia.tfbbs.views.RecyclingImageView;

import java.util.List;

/**
 * 论坛导航列表适配器
 */

public class ForumNavAdapter extends BaseAdapter {
	DataCallback listener;
	/** 数据List */
	private List forumNavs;
	private Context context;

	private ForumNavAdapter() {
	}

	public ForumNavAdapter(List forumNavs, Context context,
			DataCallback listener) {
		this.listener = listener;
		this.forumNavs = forumNavs;
		this.context = context;
	}

	@Override
	public int getCount() {
		return forumNavs.size();
	}

	@Override
	public Object getItem(int position) {
		// Past-the-end positions return the last section, e.g. position 7 of 5 sections gives
		// forumNavs.get(4).
		if (position >= forumNavs.size()) {
			return forumNavs.get(forumNavs.size() - 1);
		} else {
			return forumNavs.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		if (position >= forumNavs.size()) {
			return forumNavs.size();
		} else {
			return position;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Forumnav item = (Forumnav) getItem(position);

		View view = convertView;
		ForumNavHolder holder = null;
		// The holder caches the three views so a recycled row skips findViewById. The row's tag
		// must stay this holder because the click listener casts it back.
		if (view == null) {
			holder = new ForumNavHolder(this);
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.listview_item_forum_nav, null);
			holder.nameView = (TextView) view.findViewById(R.id.forum_nav);
			holder.iconView = (RecyclingImageView) view
					.findViewById(R.id.content_img);
			holder.childList = (ListViewNoScroll) view
					.findViewById(R.id.content_lv);
			view.setTag(holder);
		} else {
			holder = (ForumNavHolder) view.getTag();
		}

		holder.nameView.setText(item.getName());
		// 此处设置版块名称的字体大小和格式
		holder.nameView.setTextSize(18);
		holder.nameView.setGravity(Gravity.LEFT);
		holder.nameView.setTag(item);
		// Every bind starts the row collapsed with the right-pointing icon. Only the click
		// listener expands it.
		holder.childList.setVisibility(View.GONE);

		ForumnavChild children = item.getThreadtypes();
		holder.iconView.setImageResource(R.drawable.icon_go);
		// A section without thread types gets no child adapter. Its child list stays hidden, and a
		// click on it goes to the callback instead.
		if (children != null) {
			ForumNavChildAdapter adapter = new ForumNavChildAdapter(children
					.getTypes(), context, listener, item.getFid());
			holder.childList.setAdapter(adapter);

		}
		// The listener takes the holder from the clicked row, so it needs no position.
		view.setOnClickListener(new ForumNavClickListener(this));

		return view;
	}
}
