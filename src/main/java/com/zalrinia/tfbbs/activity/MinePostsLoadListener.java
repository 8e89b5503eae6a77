/*
 * Starts a JSON load for one page of the posts list, reporting to the list handler.
 */
package com.zalrinia.tfbbs.activity;

import com.zalrinia.tfbbs.callback.RefreshListener;
import com.zalrinia.tfbbs.net.JsonLoadTask;

class MinePostsLoadListener implements RefreshListener {
	final MinePostsActivity activity;

	MinePostsLoadListener(MinePostsActivity a) {
		activity = a;
	}

	@Override
	public void onRefresh() {
		String url;
		// An empty or "0" uid formats in only the page number; otherwise uid "42" with page 2
		// gives format(template, "42", 2).
		if (this.activity.uid.equals("") || this.activity.uid.equals("0")) {
			url = String.format(this.activity.urlTemplate, this.activity.pageNo);
		} else {
			url = String.format(this.activity.urlTemplate, this.activity.uid,
					this.activity.pageNo);
		}
		new JsonLoadTask(this.activity.listHandler, url, this.activity.context)
				.execute(new String[0]);
	}
}
