/*
 * Loads the next page of hot threads when the home list asks for more. It shows the progress
 * layout and starts a JSON load for activity.pageNo, whose result goes to thumbHandler.
 */
package com.zalrinia.tfbbs.activity;

import android.util.Log;
import android.view.View;

import com.zalrinia.tfbbs.callback.RefreshListener;
import com.zalrinia.tfbbs.config.ApiUrls;
import com.zalrinia.tfbbs.net.JsonLoadTask;

import java.text.MessageFormat;

class HomeLoadMoreListener implements RefreshListener {
	
	final HomeActivity activity;
	
	HomeLoadMoreListener(HomeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		Log.i("move", "trigger");
		activity.newsButtonLayout.setVisibility(View.VISIBLE); // 进度条布局
		
		// MessageFormat puts pageNo into the first argument slot of the URL pattern.
		String url = MessageFormat.format(
				ApiUrls.HOT_THREAD_LIST_URL,
				activity.pageNo);
		new JsonLoadTask(activity.thumbHandler, url,
				activity.context).execute("");
		

	}
}
