/*
 * On click, shows the forum picker straight from the cached board JSON when the file cache holds a
 * non-empty entry; only otherwise does it show forumDialog and fetch the list over the network.
 */
package com.zalrinia.tfbbs.activity;

import android.view.View;

import com.zalrinia.tfbbs.config.ApiUrls;
import com.zalrinia.tfbbs.net.JsonLoadTask;
import com.zalrinia.tfbbs.utility.FileCache;

class BoardLoadClickListener implements View.OnClickListener {

	final PublishPost activity;

	BoardLoadClickListener(PublishPost activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 首先尝试读取板块缓存
		String cached = FileCache.getInstance().getJson(ApiUrls.FORUM_NAV_URL);
		if (cached == null || cached.equals("") || cached.equals("[]")) {
			activity.forumDialog.show();
			// The cache key and the request URL are both FORUM_NAV_URL; the result is posted to
			// activity.imageUploadHandler.
			JsonLoadTask loadTask = new JsonLoadTask(
					activity.imageUploadHandler, ApiUrls.FORUM_NAV_URL,
					activity.activity);
			loadTask.execute();
		} else {
			activity.showForumPicker(cached);
		}
	}
}
