/*
 * Appends a page of friends to the list view when its JSON result arrives. Data is parsed into the
 * activity's items, then either added to the list held by the existing adapter or used to create
 * the first adapter, and the page number advances only on this path. Null, "" or "[]" means no
 * more friends: a toast is shown, the loading footer is removed and loading is turned off.
 */
package com.zalrinia.tfbbs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.HeaderViewListAdapter;
import android.widget.Toast;

import com.zalrinia.tfbbs.adapter.UserProfileAdapter;
import com.zalrinia.tfbbs.entity.UserProfile;
import com.zalrinia.tfbbs.utility.JSONUtils;

import java.util.ArrayList;
import java.util.List;

class MineFriendsNextPageHandler extends Handler {
	final MineFriendsActivity activity;

	MineFriendsNextPageHandler(MineFriendsActivity a) {
		activity = a;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		Bundle bundle = msg.peekData();
		String data = bundle.getString("data");
		if (data != null && !data.equals("") && !data.equals("[]")) {
			this.activity.items = (List<UserProfile>) JSONUtils.fromJSON(
					data, ArrayList.class, UserProfile.class);
			if (this.activity.adapter != null) {
				// The cast relies on the list view still wrapping its adapter, as a ListView does
				// while header or footer views are attached.
				HeaderViewListAdapter adapter = (HeaderViewListAdapter) this.activity.listView
						.getAdapter();
				this.activity.adapter = (UserProfileAdapter) adapter
						.getWrappedAdapter();
				List<UserProfile> userProfiles = this.activity.adapter
						.getItems();
				for (UserProfile userProfile : (List<UserProfile>) this.activity.items) {
					userProfiles.add(userProfile);
				}
				this.activity.adapter.setItems(userProfiles);
				this.activity.adapter.notifyDataSetChanged();
			} else {
				this.activity.adapter = new UserProfileAdapter(this.activity.items,
						this.activity.context);
				this.activity.listView.setAdapter(this.activity.adapter);
			}
			this.activity.listView.setLoading(true);
			this.activity.pageNo = this.activity.pageNo + 1;
		} else {
			Toast.makeText(this.activity.context, "没有更多内容", Toast.LENGTH_LONG)
					.show();
			this.activity.listView.removeLoadingFooter();
			this.activity.listView.setLoading(false);
		}
	}
}
