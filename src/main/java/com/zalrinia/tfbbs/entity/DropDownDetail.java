/*
 * Holds one drop-down row: its text, its detail text, whether it is shown by default, and a click
 * listener.
 */
package com.zalrinia.tfbbs.entity;

import android.view.View;

/**
 * 表示下拉框中的下拉列表的数据内容
 *
 */
public class DropDownDetail {
	
	private String text;
	
	private String detail;
	
	/**
	 * False until setDefaultShow(true) is called.
	 */
	private boolean defaultShow;
	
	private View.OnClickListener listener;

	public String getDetail() {
		return detail;
	}

	public View.OnClickListener getListener() {
		return listener;
	}

	public String getText() {
		return text;
	}

	public boolean isDefaultShow() {
		return defaultShow;
	}

	public void setDefaultShow(boolean defaultShow) {
		this.defaultShow = defaultShow;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	public void setText(String text) {
		this.text = text;
	}
	
	

}
