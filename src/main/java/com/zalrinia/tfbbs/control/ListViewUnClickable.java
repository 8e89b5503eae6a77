/*
 * Paging list that shows a spinner-and-text footer and asks its RefreshListener for more rows when
 * scrolling nears the end, without any item-click handling of its own. The footer can be removed
 * and added back, and each request waits for setLoading(true) before another is made.
 */
package com.zalrinia.tfbbs.control;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrinia.tfbbs.adapter.PostsThumWithoutPicAdapter;
import com.zalrinia.tfbbs.callback.RefreshListener;

/**
 * 不可点击的 ListView
 * 
 */
public class ListViewUnClickable extends ListView implements AbsListView.OnScrollListener {

	private boolean hasMore = true;

	private LinearLayout loadingLayout;

	private ProgressBar progressBar;

	private AbsListView.LayoutParams wrapParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

	private AbsListView.LayoutParams matchWidthParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

	private Context context;

	private com.zalrinia.tfbbs.callback.RefreshListener loadMoreListener;

	public ListViewUnClickable(Context context) {
		super(context);
		this.context = context;
		initFooter();
	}

	public ListViewUnClickable(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initFooter();
	}

	/**
	 * The footer is a centred row of spinner and text stretched to full width, built in the
	 * constructors so it precedes any adapter.
	 */
	private void initFooter() {
		// 控制列表尾项
		setFooterDividersEnabled(true);

		// 加载更多
		LinearLayout hLayout = new LinearLayout(context);
		hLayout.setOrientation(LinearLayout.HORIZONTAL);

		progressBar = new ProgressBar(context);
		progressBar.setPadding(0, 0, 15, 0);
		hLayout.addView(progressBar, wrapParams);

		TextView loadingText = new TextView(context);
		loadingText.setText("加载中...");
		loadingText.setTextColor(Color.BLACK);
		loadingText.setGravity(Gravity.CENTER_VERTICAL);
		hLayout.addView(loadingText, wrapParams);
		hLayout.setGravity(Gravity.CENTER);

		loadingLayout = new LinearLayout(context);
		loadingLayout.addView(hLayout, wrapParams);
		loadingLayout.setGravity(Gravity.CENTER);
		loadingLayout.setLayoutParams(matchWidthParams);
		addFooterView(loadingLayout);

		setOnScrollListener(this);
	}

	public void removeLoadingFooter() {
		removeFooterView(loadingLayout);
	}

	/**
	 * Pairs with removeLoadingFooter; the same view object is re-added, appended after any other
	 * footers.
	 */
	public void addLoadingFooter() {
		addFooterView(loadingLayout);
	}

	public LinearLayout getLoadingLayout() {
		return loadingLayout;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Same rule as ListViewForLoading, within two rows of a total that includes the footer.
		// The flag is cleared even with no listener, so that scroll's request is dropped.
		if (firstVisibleItem + visibleItemCount >= totalItemCount - 2) {
			if (hasMore) {
				// 翻页回调
				if (loadMoreListener != null) {
					loadMoreListener.onRefresh();
				}
				hasMore = false;
			}
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Unlike ListViewForLoading this keeps no reference to the adapter and only forwards it.
	 */
	public void setAdapter(PostsThumWithoutPicAdapter adapter) {
		super.setAdapter(adapter);
	}

	public void setLoading(boolean b) {
		hasMore = b;
	}

	public void setOnRefreshListener(RefreshListener onRefreshListener) {
		this.loadMoreListener = onRefreshListener;
	}

}
