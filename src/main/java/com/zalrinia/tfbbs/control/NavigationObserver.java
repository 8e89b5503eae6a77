/*
 * Keeps a NavigationHorizontalScrollView in step with its data: each change resets the selection
 * to index 0 before refreshViews runs.
 */
package com.zalrinia.tfbbs.control;

import android.database.DataSetObserver;

/**
 * 用于监听模型的变化，目前只用反映模型中数据的变化，更细的应该处理添加数据，移除数据和更改数据
 */
class NavigationObserver extends DataSetObserver {
	final NavigationHorizontalScrollView navigationView;

	NavigationObserver(
			NavigationHorizontalScrollView navigationHorizontalScrollView) {
		this.navigationView = navigationHorizontalScrollView;
	}

	@Override
	public void onChanged() {
		this.navigationView.selectedIndex = 0;
		this.navigationView.refreshViews();
		super.onChanged();
	}
}
