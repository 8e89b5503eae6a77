/*
 * Refresh callback for the friend list: it formats the request URL from the user id, then the page
 * number, stores it on the activity, and starts a JSON load that reports to the list handler.
 */
package com.zalrinia.tfbbs.activity;

import com.zalrinia.tfbbs.callback.RefreshListener;
import com.zalrinia.tfbbs.config.ApiUrls;
import com.zalrinia.tfbbs.net.JsonLoadTask;

class MineFriendsLoadListener implements RefreshListener {
	final MineFriendsActivity activity;

	MineFriendsLoadListener(MineFriendsActivity a) {
		activity = a;
	}

	@Override
	public void onRefresh() {
		this.activity.requestUrl = String.format(ApiUrls.FRIEND_LIST_URL,
				this.activity.userId, this.activity.pageNo);
		new JsonLoadTask(this.activity.listHandler, this.activity.requestUrl,
				this.activity.context).execute(new String[0]);
	}
}
