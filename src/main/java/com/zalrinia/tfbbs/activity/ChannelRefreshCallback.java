/*
 * Pull-to-refresh callback for a Channel: it fills the forum posts URL template with the channel's
 * forumId and current page, then starts a JsonLoadTask that reports to the channel's uiHandler.
 */
package com.zalrinia.tfbbs.activity;

import com.zalrinia.tfbbs.config.ApiUrls;
import com.zalrinia.tfbbs.net.JsonLoadTask;

import java.text.MessageFormat;

class ChannelRefreshCallback implements
		com.zalrinia.tfbbs.callback.RefreshListener {

	final ChannelRefreshHandler refreshHandler;

	ChannelRefreshCallback(ChannelRefreshHandler refreshHandler) {
		this.refreshHandler = refreshHandler;
	}

	@Override
	public void onRefresh() {
		// The numbers are concatenated with "" so that MessageFormat inserts them as plain strings
		// without digit grouping (page 1000 stays "1000", not "1,000").
		String urlString = MessageFormat
				.format(ApiUrls.FORUM_POSTS_URL,
						refreshHandler.channel.forumId + "",
						refreshHandler.channel.page + "");
		JsonLoadTask task = new JsonLoadTask(
				refreshHandler.channel.uiHandler, urlString,
				refreshHandler.channel.context);
		task.execute();
	}

}
