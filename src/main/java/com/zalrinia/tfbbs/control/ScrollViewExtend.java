/*
 * A ScrollView that asks for the next page once a drag comes within 100 pixels of the bottom, and
 * that leaves mostly horizontal drags to its children. Movement is summed per gesture, starting at
 * ACTION_DOWN. The page request fires once, then stays off until setLoading(true) re-arms it.
 */
package com.zalrinia.tfbbs.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.zalrinia.tfbbs.callback.RefreshListener;

public class ScrollViewExtend extends ScrollView {

	private float lastX;
	private float lastY;
	private float horizontalDelta;
	private float verticalDelta;
	private RefreshListener refreshListener;
	/**
	 * True means armed; it is cleared after each trigger.
	 */
	private boolean loading = true;

	public ScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			horizontalDelta = 0.0F;
			verticalDelta = 0.0F;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float curX;
			float curY;
			curX = ev.getX();
			curY = ev.getY();
			horizontalDelta += Math.abs(curX - lastX);
			verticalDelta += Math.abs(curY - lastY);
			lastX = curX;
			lastY = curY;
			// Example: height 800 and scrollY 1150 give 1950, which is at least the range 2000
			// minus 100, so onRefresh fires.
			if (verticalDelta > 0.0F && loading == true && this.getHeight() + this.getScrollY() >= this.computeVerticalScrollRange() - 100) {
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
				loading = false;
			}
			// 横向滑动为主时不拦截，交给子视图处理
			if (horizontalDelta > verticalDelta) {
				return result;
			}
		}
		result = super.onInterceptTouchEvent(ev);
		return result;
	}
	
	public void setLoading(boolean loading) {
		this.loading = loading;
	}
	
	public void setOnRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}
}
