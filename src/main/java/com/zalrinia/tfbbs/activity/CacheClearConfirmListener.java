/*
 * Confirm button of the cache clearing dialog: it shows a progress tip, clears all data held by
 * the shared file cache, toasts success and hides the tip.
 */
package com.zalrinia.tfbbs.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zalrinia.tfbbs.utility.FileCache;
import com.zalrinia.tfbbs.views.TipDialog;

class CacheClearConfirmListener implements android.content.DialogInterface.OnClickListener {
	final CacheClearClickListener parent;

	CacheClearConfirmListener(CacheClearClickListener listener) {
		this.parent = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		TipDialog dialog2 = new TipDialog(parent.activity.context, "正在清除……");
		dialog2.show();
		FileCache.getInstance().clearAllData();
		Toast.makeText(parent.activity.context, "清除缓存成功！",
				Toast.LENGTH_SHORT).show();
		// Hidden only after clearAllData returns, since the clear runs on this same thread.
		dialog2.hide();
	}
}
