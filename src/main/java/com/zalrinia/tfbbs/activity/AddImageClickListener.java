/*
 * Opens a PictureDialog to add an image while fewer images are pending than columnCount allows,
 * and otherwise shows a long toast naming that limit.
 */
package com.zalrinia.tfbbs.activity;

import android.view.View;
import android.widget.Toast;

import com.zalrinia.tfbbs.views.PictureDialog;

class AddImageClickListener implements View.OnClickListener {

	final PublishPost activity;

	AddImageClickListener(PublishPost activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The comparison is strict: with columnCount 4, three pending images still open the
		// dialog, while a fourth blocks it.
		if (activity.pendingImages.size() < activity.columnCount) {
			PictureDialog dialog = new PictureDialog(activity.activity);
			dialog.show();
		} else {
			Toast.makeText(activity.activity,
					"最多只能添加" + activity.columnCount + "张图片",
					Toast.LENGTH_LONG).show();
		}
	}
}
