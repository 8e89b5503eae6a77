/*
 * Negative button of the cache clearing dialog; it only dismisses the dialog, so no cached data is
 * touched.
 */
package com.zalrinia.tfbbs.activity;

import android.content.DialogInterface;

class CacheClearCancelListener implements android.content.DialogInterface.OnClickListener {
	final CacheClearClickListener parent;

	CacheClearCancelListener(CacheClearClickListener listener) {
		this.parent = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
