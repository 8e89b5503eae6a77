/*
 * Holds one item with an int type, an int go value, an icon id, some text and a click listener.
 * Every field starts at 0 or null until it is set.
 */
package com.zalrinia.tfbbs.entity;

import android.view.View;

public class MoreInfo {
	private int type;
	private int go;
	private int iconid;
	private String text;
	private View.OnClickListener listener;

	public int getGo() {
		return go;
	}

	public int getIconid() {
		return iconid;
	}

	public View.OnClickListener getListener() {
		return listener;
	}

	public String getText() {
		return text;
	}

	public int getType() {
		return type;
	}

	public void setGo(int go) {
		this.go = go;
	}

	public void setIconid(int iconid) {
		this.iconid = iconid;
	}

	public void setListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setType(int type) {
		this.type = type;
	}

}
