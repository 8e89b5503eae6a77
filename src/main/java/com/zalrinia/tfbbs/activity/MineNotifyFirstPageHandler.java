/*
 * Handles the first page of notifications. Data is parsed into the activity's items and drawn by
 * refreshList, the loading view is hidden and the page number advances; with no data, an empty
 * adapter is installed, the loading footer is removed and the empty view is shown.
 */
package com.zalrinia.tfbbs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalrinia.tfbbs.adapter.NotifyAdapter;
import com.zalrinia.tfbbs.entity.Notify;
import com.zalrinia.tfbbs.utility.JSONUtils;

import java.util.ArrayList;
import java.util.List;

class MineNotifyFirstPageHandler extends Handler {
	final MineNotifyActivity activity;

	MineNotifyFirstPageHandler(MineNotifyActivity a) {
		activity = a;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		Bundle bundle = msg.peekData();
		String data = bundle.getString("data");
		if (data != null && !data.equals("") && !data.equals("[]")) {
			this.activity.items = (List<Notify>) JSONUtils.fromJSON(
					data, ArrayList.class, Notify.class);
			this.activity.refreshList();
			this.activity.loadingView
					.setVisibility(View.GONE);
			MineNotifyActivity notifyActivity =  this.activity;
			notifyActivity.pageNo = notifyActivity.pageNo + 1;
		} else {
			// An empty adapter is still set so that later next-page results find a non-null
			// adapter to append to.
			this.activity.items = new ArrayList<Notify>();
			this.activity.adapter = new NotifyAdapter(
					this.activity.items, this.activity.context);
			this.activity.listView.setAdapter(this.activity.adapter);
			this.activity.listView.removeLoadingFooter();
			this.activity.loadingView
					.setVisibility(View.GONE);
			this.activity.emptyView
					.setVisibility(View.VISIBLE);
		}
	}
}
