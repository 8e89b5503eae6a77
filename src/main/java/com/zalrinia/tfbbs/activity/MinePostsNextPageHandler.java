/*
 * Appends a page of posts to the list. A non-empty result is parsed into the activity's items,
 * then either added to the list held by the wrapped adapter or used to create the first adapter;
 * loading stays on and the page number advances, so the next load asks for the following page.
 * Null, "" or "[]" shows a toast, removes the loading footer and turns loading off.
 */
package com.zalrinia.tfbbs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.HeaderViewListAdapter;
import android.widget.Toast;

import com.zalrinia.tfbbs.adapter.PostsThumWithoutPicAdapter;
import com.zalrinia.tfbbs.entity.PostsThum;
import com.zalrinia.tfbbs.utility.JSONUtils;

import java.util.ArrayList;
import java.util.List;

class MinePostsNextPageHandler extends Handler {
	final MinePostsActivity activity;

	MinePostsNextPageHandler(MinePostsActivity a) {
		activity = a;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		Bundle bundle = msg.peekData();
		String data = bundle.getString("data");
		if (data != null && !data.equals("") && !data.equals("[]")) {
			this.activity.items = (List<PostsThum>) JSONUtils.fromJSON(data,
					ArrayList.class, PostsThum.class);
			if (this.activity.adapter != null) {
				// The cast relies on the list view wrapping its adapter, as a ListView does while
				// header or footer views are attached.
				HeaderViewListAdapter adapter = (HeaderViewListAdapter) this.activity.listView
						.getAdapter();
				this.activity.adapter = (PostsThumWithoutPicAdapter) adapter
						.getWrappedAdapter();
				List<PostsThum> postsThums = this.activity.adapter
						.getItems();
				for (PostsThum postsThum : (List<PostsThum>) this.activity.items) {
					postsThums.add(postsThum);
				}
				this.activity.adapter.setItems(postsThums);
				this.activity.adapter.notifyDataSetChanged();
			} else {
				this.activity.adapter = new PostsThumWithoutPicAdapter(this.activity.items,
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
