/*
 * Requests the private message list page held in activity.page, with listHandler receiving the
 * JSON.
 */
package com.zalrinia.tfbbs.activity;

import android.util.Log;

import com.zalrinia.tfbbs.config.ApiUrls;
import com.zalrinia.tfbbs.callback.RefreshListener;
import com.zalrinia.tfbbs.net.JsonLoadTask;

class PMListLoadMoreListener implements RefreshListener {

	final PMListActivity activity;

	PMListLoadMoreListener(PMListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// page is not incremented here; PMListHandler advances it after a successful load, so a
		// failed request retries the same page.
		String url = String.format(ApiUrls.PM_LIST_URL, activity.page);
		Log.v("url", url);
		JsonLoadTask task = new JsonLoadTask(activity.listHandler, url,
				activity.context);
		task.execute();
	}
}
