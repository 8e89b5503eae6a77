/*
 * Asks for confirmation before clearing the cache, using an alert dialog built on the more
 * screen's context.
 */
package com.zalrinia.tfbbs.activity;

import android.app.AlertDialog;
import android.view.View;

class CacheClearClickListener implements View.OnClickListener {
	final MoreActivity activity;

	CacheClearClickListener(MoreActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.context);
		builder.setTitle("清除缓存");
		builder.setMessage("确定是否清除缓存?");
		// The confirm listener reaches the screen's context through this object.
		builder.setPositiveButton("确定",

		new CacheClearConfirmListener(this));
		builder.setNegativeButton("取消", new CacheClearCancelListener(this));
		builder.create().show();
	}
}
