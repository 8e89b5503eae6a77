/*
 * Holds one recommended application entry for display: a label, detail text, package name, target
 * URL, an installed flag, an icon given both as a resource id and as a Drawable, and a click
 * listener. It only stores values and does not check that they agree with each other.
 */
package com.zalrinia.tfbbs.entity;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ApplicationRecommendInfo {

	/**
	 * A resource id, separate from iconDrawable; either may be left unset as 0 or null.
	 */
	private int iconid;
	private String text;
	private String packageName;
	private String detail;
	/**
	 * False until setInstalled(true) is called.
	 */
	private boolean installed;
	private String targetUrl;
	private Drawable iconDrawable;
	private View.OnClickListener listener;

	public String getDetail() {
		return detail;
	}

	public Drawable getIconDrawable() {
		return iconDrawable;
	}

	public int getIconid() {
		return iconid;
	}

	public View.OnClickListener getListener() {
		return listener;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public String getText() {
		return text;
	}

	public boolean isInstalled() {
		return installed;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setIconDrawable(Drawable iconDrawable) {
		this.iconDrawable = iconDrawable;
	}

	public void setIconid(int iconid) {
		this.iconid = iconid;
	}

	public void setInstalled(boolean installed) {
		this.installed = installed;
	}

	public void setListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

}
