/*
 * Loads an older page of a private message conversation when the user starts a touch scroll while
 * the list is at its top. It fetches PM_VIEW_URL for toUid and the current page into
 * detailHandler.
 */
package com.zalrinia.tfbbs.activity;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import com.zalrinia.tfbbs.config.ApiUrls;
import com.zalrinia.tfbbs.net.JsonLoadTask;

class PMDetailScrollListener implements AbsListView.OnScrollListener {

	final PMDetailActivity activity;

	PMDetailScrollListener(PMDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// onScroll does nothing; only the start of a finger drag at position 0 counts, so flings
		// and idle states never trigger a load.
		if (view.getFirstVisiblePosition() <= 0
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			// 加载更多
			if (activity.refreshable && (activity.page >= 1 || activity.loadable)) {
				activity.loadingLayout.setVisibility(View.VISIBLE);
				String pmDetailUrl = String.format(ApiUrls.PM_VIEW_URL,
						activity.toUid, activity.page);
				Log.v("pmDetailUrl", pmDetailUrl);
				// The flag is cleared before the request so repeated drags cannot start parallel
				// loads; this listener never sets it back to true.
				activity.refreshable = false;
				JsonLoadTask task = new JsonLoadTask(activity.detailHandler,
						pmDetailUrl, activity.context);
				task.execute();
			}
		}
	}
}
