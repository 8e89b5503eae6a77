/*
 * Refresh callback for the notification list: it formats the request URL from the page number,
 * then the tab state, stores it on the activity, and starts a JSON load that reports to the list
 * handler.
 */
package com.zalrinia.tfbbs.activity;

import com.zalrinia.tfbbs.callback.RefreshListener;
import com.zalrinia.tfbbs.config.ApiUrls;
import com.zalrinia.tfbbs.net.JsonLoadTask;

class MineNotifyLoadListener implements RefreshListener {
	final MineNotifyActivity activity;

	MineNotifyLoadListener(MineNotifyActivity a) {
		activity = a;
	}

	@Override
	public void onRefresh() {
		this.activity.requestUrl = String.format(ApiUrls.NOTE_LIST_URL,
				this.activity.pageNo, this.activity.tabState);
		new JsonLoadTask(this.activity.listHandler, this.activity.requestUrl,
				this.activity.context).execute(new String[0]);
	}
}
