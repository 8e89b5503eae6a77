/*
 * Paging list that asks its RefreshListener for more rows when scrolling nears the end. Loading
 * starts disabled, so nothing is requested until setLoading(true) is called.
 */
package com.zalrinia.tfbbs.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalrinia.tfbbs.callback.RefreshListener;

/**
 * 带分页(上拉加载)功能的ListView
 */
public class ListViewForPM extends ListView implements AbsListView.OnScrollListener {

	private boolean hasMore = false;

	private LinearLayout loadingLayout;

	private Context context;

	private RefreshListener loadMoreListener;

	public ListViewForPM(Context context) {
		super(context);
		this.context = context;

		setupScrollListener();
	}

	public ListViewForPM(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		setupScrollListener();
	}

	private void setupScrollListener() {
		setOnScrollListener(this);
	}

	public LinearLayout getLoadingLayout() {
		return loadingLayout;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires when the last visible row is within two of the total, e.g. 5 + 10 >= 17 - 2. The
		// flag is cleared only after a listener has been called, so with none set every such
		// scroll keeps checking.
		if (firstVisibleItem + visibleItemCount >= totalItemCount - 2) {
			if (hasMore) {
				if (loadMoreListener != null) {
					loadMoreListener.onRefresh();
					hasMore = false;
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void setLoading(boolean b) {
		hasMore = b;
	}

	public void setOnRefreshListener(RefreshListener onRefreshListener) {
		this.loadMoreListener = onRefreshListener;
	}
}
