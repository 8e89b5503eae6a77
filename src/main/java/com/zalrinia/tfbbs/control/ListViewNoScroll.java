/*
 * List of channel rows that lays out every row at full height and opens the thread detail screen
 * for a tapped row. It handles its own item clicks and keeps the adapter and refresh listener it
 * is given.
 */
package com.zalrinia.tfbbs.control;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalrinia.tfbbs.activity.PostDetailActivity;
import com.zalrinia.tfbbs.adapter.ChannelAdapter;
import com.zalrinia.tfbbs.callback.RefreshListener;

public class ListViewNoScroll extends ListView implements AdapterView.OnItemClickListener {

	private Context context;
	private com.zalrinia.tfbbs.callback.RefreshListener refreshListener;

	private ChannelAdapter adapter;

	public ListViewNoScroll(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public ListViewNoScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		setFooterDividersEnabled(false);
		setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// As in ListViewForLoading, the row's view id is taken as the thread id; there is no
		// footer check here, as this list adds no footer.
		int tid = view.getId();
		Bundle bundle = new Bundle();
		bundle.putString("tid", tid + "");
		Intent intent = new Intent(context, PostDetailActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 重写该控件的measure
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measuring with AT_MOST and a size of Integer.MAX_VALUE >> 2 (536,870,911), small enough
		// to sit beside the two mode bits, lets the list report the height of all its rows, as
		// needed inside a ScrollView.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public void setAdapter(ChannelAdapter adapter) {
		this.adapter = adapter;
		super.setAdapter(adapter);
	}

	public void setOnRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

}
