/*
 * One-method interface whose implementers receive the row index of a click.
 */
package com.zalrinia.tfbbs.control;

/**
 * 点击回调，传递被点击的行号
 */
public interface PositionClickListener {
	void click(int position);
}
