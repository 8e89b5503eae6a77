/*
 * Paging list that asks its RefreshListener for the next page when the user scrolls within two
 * rows of the end, then waits for setLoading(true) before asking again. Unlike ListViewForPM,
 * loading starts enabled.
 */
package com.zalrinia.tfbbs.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalrinia.tfbbs.callback.RefreshListener;

/**
 * 加载更多(上拉加载) -> 帖子详情页面
 */
public class ListViewForPostDetail extends ListView implements AbsListView.OnScrollListener {

	private boolean hasMore = true;

	private LinearLayout loadingLayout;

	private Context context;

	private RefreshListener loadMoreListener;

	public ListViewForPostDetail(Context context) {
		super(context);
		this.context = context;

		setupScrollListener();
	}

	public ListViewForPostDetail(Context context, AttributeSet attrs) {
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
		// With no listener set hasMore stays true, so the first scroll after one is attached can
		// fire at once if the list is already near its end.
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

	// 上拉刷新回调函数
	public void setOnRefreshListener(RefreshListener onRefreshListener) {
		this.loadMoreListener = onRefreshListener;
	}
}
