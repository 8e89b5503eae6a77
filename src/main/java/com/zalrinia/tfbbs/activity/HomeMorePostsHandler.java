/*
 * Appends another page of post thumbnails to the adapter of the home content list and raises the
 * adapter's limit to match. A missing or empty response shows a no-more-content toast instead.
 */
package com.zalrinia.tfbbs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrinia.tfbbs.adapter.PostsThumAdapter;
import com.zalrinia.tfbbs.entity.PostsThum;
import com.zalrinia.tfbbs.utility.JSONUtils;

import java.util.ArrayList;
import java.util.List;

class HomeMorePostsHandler extends Handler {
	
	final HomeActivity activity;
	
	HomeMorePostsHandler(HomeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		PostsThumAdapter contentAdapter = (PostsThumAdapter) activity.contentList
				.getAdapter();
		Bundle data = msg.peekData();
		String response = data.getString("data");
		if (response != null && !response.equals("")) {
			List newItems = (List) JSONUtils.fromJSON(
					response, ArrayList.class, PostsThum.class);
			// The limit grows by the number of items added; for example, a limit of 10 and 5 new
			// items gives 15. A "[]" body passes the check above and adds nothing.
			contentAdapter.limit = contentAdapter.limit + newItems.size();
			contentAdapter.getItems().addAll(newItems);
			//更新视图中的内容
			contentAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(activity.context, "没有更多内容", Toast.LENGTH_LONG)
					.show();

		}
	}
}
