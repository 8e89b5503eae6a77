/*
 * List of thread summaries that asks for further pages as the user nears the end, and opens a
 * thread when a row is tapped. The constructors build a spinner-and-text footer and register the
 * view as its own scroll and item-click listener. onScroll calls the RefreshListener once and then
 * stays quiet until the owner calls setLoading(true).
 */
package com.zalrinia.tfbbs.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrinia.tfbbs.adapter.PostsThumWithoutPicAdapter;
import com.zalrinia.tfbbs.activity.PostDetailActivity;
import com.zalrinia.tfbbs.callback.RefreshListener;

/**
 * 带分页(上拉加载)功能的ListView
 * 
 * 
 */
public class ListViewForLoading extends ListView implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	private PostsThumWithoutPicAdapter adapter;

	/**
	 * Gate for load requests: true lets the next near-end scroll fire, and onScroll clears it
	 * whether or not a listener is set.
	 */
	private boolean hasMore = true;

	private LinearLayout loadingLayout;

	private ProgressBar progressBar;

	private AbsListView.LayoutParams wrapParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

	private AbsListView.LayoutParams matchWidthParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

	private Context context;

	private com.zalrinia.tfbbs.callback.RefreshListener loadMoreListener;

	public ListViewForLoading(Context context) {
		super(context);
		this.context = context;
		initFooter();
	}

	public ListViewForLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initFooter();
	}

	/**
	 * Runs from both constructors, so the footer exists before any adapter is set; ListView before
	 * API level 19 accepts footers only before setAdapter.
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
		setOnItemClickListener(this);
	}

	public void removeLoadingFooter() {
		removeFooterView(loadingLayout);
	}

	public void setupItemClick() {
		setOnItemClickListener(this);
	}

	public LinearLayout getLoadingLayout() {
		return loadingLayout;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the loading footer is no thread
		if (view == loadingLayout) {
			return;
		}
		// The row's view id, not its position or adapter id, is used, so the adapter must give
		// each row the thread id as its view id; it is sent as a String extra named tid.
		int tid = view.getId();
		Bundle bundle = new Bundle();
		bundle.putString("tid", tid + "");
		Intent intent = new Intent(context, PostDetailActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// True once the last visible row is within two of the total, which counts the footer:
		// first 10, visible 8, total 20 gives 18 >= 18. With only the footer, 0 + 1 >= -1 holds at
		// once.
		if (firstVisibleItem + visibleItemCount >= totalItemCount - 2) {
			if (hasMore) {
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
	 * Overload rather than override of ListView.setAdapter, picked only when the argument's static
	 * type is PostsThumWithoutPicAdapter.
	 */
	public void setAdapter(PostsThumWithoutPicAdapter adapter) {
		this.adapter = adapter;
		super.setAdapter(adapter);
	}

	public void setLoading(boolean b) {
		hasMore = b;
	}

	public void setOnRefreshListener(RefreshListener onRefreshListener) {
		this.loadMoreListener = onRefreshListener;
	}

}
