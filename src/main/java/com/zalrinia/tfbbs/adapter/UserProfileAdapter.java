/*
 * Adapts UserProfile entries into rows that show an avatar and a username. Each getView first
 * shows the system bitmap. For a positive uid it then starts an async load of the user's small
 * head image into the same view. Unlike the notification rows, the avatar gets no click handler.
 * The row view's id is set to the uid so click handlers can identify the user. itemCount holds the
 * size at construction; getCount reads the live list.
 */
package com.zalrinia.tfbbs.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.entity.UserProfile;
import com.zalrinia.tfbbs.utility.BbsAsyncImageLoader;
import com.zalrinia.tfbbs.utility.HeadUrlUtil;
import com.zalrinia.tfbbs.views.RecyclingImageView;

import java.util.List;

public class UserProfileAdapter extends BaseAdapter {

	public int itemCount = 10;

	private Context context;
	private List items;

	private UserProfileAdapter() {
	}

	public UserProfileAdapter(List items, Context context) {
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
		// Positions past the end are clamped to the list size. For example, with 2 items an id of
		// 5 returns 2.
		return id >= items.size() ? items.size() : id;
	}

	@Override
	public View getView(int position, View conView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);

		View cView = conView;

		if (cView == null) {
			cView = inflater.inflate(R.layout.listview_item_friends, null);
		}

		UserProfile item = (UserProfile) this.getItem(position);

		RecyclingImageView header = (RecyclingImageView) cView
				.findViewById(R.id.content_header);

		int uid = item.getUid();
		// Resetting to the default bitmap keeps a recycled row from briefly showing another user's
		// avatar. Users with a uid of 0 or below keep this default image.
		Bitmap ok = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.systempm);
		header.setImageBitmap(ok);
		if (uid > 0) {
			String headUrl = HeadUrlUtil.getSmallHead(uid);

			BbsAsyncImageLoader loader = new BbsAsyncImageLoader(context);
			loader.loadAndSaveImage(headUrl, header);
		}

		TextView contentTitle = (TextView) cView.findViewById(R.id.user_name);
		contentTitle.setText(item.getUsername());
		contentTitle.setGravity(Gravity.LEFT);

		// Uses the uid rather than the position as the view id, so it stays tied to the user if
		// the list is reordered.
		cView.setId(item.getUid());

		return cView;
	}

}
