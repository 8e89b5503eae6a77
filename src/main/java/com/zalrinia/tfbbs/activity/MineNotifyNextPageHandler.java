/*
 * Appends a page of notifications to the list. A non-empty result is parsed into the activity's
 * items and either appended to the current adapter's list or used to create the adapter; loading
 * then stays on and the page number advances. An empty result removes the loading footer, stops
 * loading and tells the user there are no more notifications.
 */
package com.zalrinia.tfbbs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.HeaderViewListAdapter;
import android.widget.Toast;

import com.zalrinia.tfbbs.adapter.NotifyAdapter;
import com.zalrinia.tfbbs.entity.Notify;
import com.zalrinia.tfbbs.utility.JSONUtils;

import java.util.ArrayList;
import java.util.List;

class MineNotifyNextPageHandler extends Handler {
	final MineNotifyActivity activity;

	MineNotifyNextPageHandler(MineNotifyActivity a) {
		activity = a;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		Bundle bundle = msg.peekData();
		String data = bundle.getString("data");
		if (data != null && !data.equals("") && !data.equals("[]")) {
			this.activity.items = (List<Notify>) JSONUtils.fromJSON(data,
					ArrayList.class, Notify.class);
			if (this.activity.adapter != null) {
				// Once the footer is removed, as the first-page handler does on empty data,
				// getAdapter can return the adapter itself and the cast fails; the catch then
				// takes it unwrapped.
				try {
					HeaderViewListAdapter adapter = (HeaderViewListAdapter) this.activity.listView.getAdapter();
					this.activity.adapter = (NotifyAdapter) adapter
							.getWrappedAdapter();
				} catch (Exception e) {
					this.activity.adapter = (NotifyAdapter) this.activity.listView.getAdapter();
				}
				List<Notify> notifys = this.activity.adapter.getItems();
				for (Notify notify : (List<Notify>) this.activity.items) {
					notifys.add(notify);
				}
				this.activity.adapter.setItems(notifys);
				this.activity.adapter.notifyDataSetChanged();
			} else {
				this.activity.adapter = new NotifyAdapter(
						this.activity.items, this.activity.context);
				this.activity.listView.setAdapter(this.activity.adapter);
			}
			this.activity.listView.setLoading(true);
			MineNotifyActivity notifyActivity =  this.activity;
			notifyActivity.pageNo = notifyActivity.pageNo + 1;
		} else {
			this.activity.listView.removeLoadingFooter();
			this.activity.listView.setLoading(false);
			Toast.makeText(this.activity.context,
					"没有更多提醒！", Toast.LENGTH_LONG).show();
		}
	}
}
