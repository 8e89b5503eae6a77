/*
 * Single-method callback that ScrollViewExtend calls when scrolled near the bottom.
 */
package com.zalrinia.tfbbs.callback;

public interface RefreshListener {

	/**
	 * 翻页时要执行的动作，在此方法中触发加载下一页的动作即可。会在滚动到底部后调用，只调用一次
	 */
	void onRefresh();
	
}
