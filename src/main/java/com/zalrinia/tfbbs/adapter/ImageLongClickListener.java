/*
 * Opens a delete confirmation on long press and hands the tagged grid index to RemoveImageListener
 * for the "yes" button.
 */
package com.zalrinia.tfbbs.adapter;

import android.app.AlertDialog;
import android.view.View;

class ImageLongClickListener implements View.OnLongClickListener {
	final ImageGridAdapter adapter;

	ImageLongClickListener(ImageGridAdapter adapter) {
		this.adapter = adapter;
		this.consumed = false;
	}

	boolean consumed;

	@Override
	public boolean onLongClick(View view) {
		final int index = (Integer) view.getTag();
		AlertDialog.Builder alert = new AlertDialog.Builder(adapter.context);
		alert.setTitle("提示").setMessage("确定吗，删除选中图片吗？").setPositiveButton("是", new RemoveImageListener(this, index)).setNegativeButton("否", null).show();
		// The dialog does not block, so this returns the flag as earlier removals left it, false
		// until one runs.
		return consumed;
	}
}
