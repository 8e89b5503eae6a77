/*
 * On any message, passes imageList and pendingImages to gridAdapter and redraws the image grid;
 * the message contents are ignored.
 */
package com.zalrinia.tfbbs.activity;

import android.os.Handler;
import android.os.Message;

class PublishPostRefreshHandler extends Handler {

	final PublishPost activity;

	PublishPostRefreshHandler(PublishPost activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.gridAdapter.setImages(activity.imageList, activity.pendingImages);
		activity.gridAdapter.notifyDataSetChanged();
	}
}
