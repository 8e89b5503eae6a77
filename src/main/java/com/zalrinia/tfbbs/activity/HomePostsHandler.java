/*
 * Handles each loaded page of hot threads for the home screen. A non-empty page is parsed into
 * hotThumbs and either becomes a new adapter on moreContentList or is appended to the existing
 * one. After that the progress layout hides, loading is turned back on and pageNo advances. A
 * missing, empty or "[]" response shows the no-more text instead.
 */
package com.zalrinia.tfbbs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalrinia.tfbbs.adapter.PostsThumWithoutPicAdapter;
import com.zalrinia.tfbbs.entity.PostsThum;
import com.zalrinia.tfbbs.utility.JSONUtils;

import java.util.ArrayList;
import java.util.List;

class HomePostsHandler extends Handler {
	final HomeActivity activity;

	HomePostsHandler(HomeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.peekData();
		String response = data.getString("data");

		if (response != null && !response.equals("")
				&& !response.equals("[]")) {
			// Only the first page reveals the list, so it stays hidden until something loads.
			if (activity.pageNo == 1) {
				activity.moreContentList.setVisibility(View.VISIBLE);
			}
			activity.hotThumbs = (List) JSONUtils.fromJSON(response,
					ArrayList.class, PostsThum.class);
			PostsThumWithoutPicAdapter adapter = (PostsThumWithoutPicAdapter) activity.moreContentList
					.getAdapter();

			// The first page wraps hotThumbs in a new adapter; later pages copy their items into
			// the adapter's own list.
			if (adapter == null) {
				adapter = new PostsThumWithoutPicAdapter(activity.hotThumbs, activity.context);
				activity.moreContentList.setAdapter(adapter);
			} else {
				//取得当前的适配器对应的内容列表并添加内容
				List nitems = adapter.getItems();
				for (PostsThum i : (List<PostsThum>) activity.hotThumbs){
					nitems.add(i);
				}
				//重新更新所有的内容
				adapter.setItems(nitems);
				//更新视图中的内容
				adapter.notifyDataSetChanged();
			}
			activity.newsButtonLayout.setVisibility(View.GONE); // 进度条布局
			//重新更新底部视图
			activity.refreshScrollView.setLoading(true);
			// pageNo advances only on success, so the next request asks for the following page;
			// for example, after page 1 loads, pageNo is 2.
			activity.pageNo++;
		} else {
			// The progress layout is hidden here only when noMoreText exists.
			if (activity.noMoreText != null) {
				activity.noMoreText.setVisibility(View.VISIBLE);
				activity.newsButtonLayout.setVisibility(View.GONE); // 进度条布局
			}
		}
	}
}
