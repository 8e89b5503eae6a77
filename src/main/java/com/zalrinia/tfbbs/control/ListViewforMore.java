/*
 * List of MoreInfo rows that measures to its full height and passes a tap to the row's own click
 * listener, only for rows of type 1. Item clicks are registered only when
 * setAdapter(MoreInfoAdapter) is called.
 */
package com.zalrinia.tfbbs.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalrinia.tfbbs.adapter.MoreInfoAdapter;
import com.zalrinia.tfbbs.entity.MoreInfo;

public class ListViewforMore extends ListView implements AdapterView.OnItemClickListener {

	private Context context;

	private MoreInfoAdapter adapter;

	public ListViewforMore(Context context) {
		super(context);
		this.context = context;
	}

	public ListViewforMore(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private void setupItemClick() {
		setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter must set each row view's tag to its MoreInfo, since the item is read from
		// the tag and not from the adapter.
		MoreInfo info = (MoreInfo) view.getTag();

		// 只有 type==1 的项才响应点击
		if (info.getType() == 1) {
			info.getListener().onClick(view);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Same full-height measuring as ListViewNoScroll, so every row is laid out when placed
		// inside a scrolling parent.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public void setAdapter(MoreInfoAdapter adapter) {
		this.adapter = adapter;
		super.setAdapter(adapter);
		setupItemClick();
	}
}
