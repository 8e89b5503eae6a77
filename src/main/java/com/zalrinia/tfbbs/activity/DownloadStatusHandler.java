/*
 * Receives DownloadManager status messages for one recommendation button. Code 1 relabels that
 * button with an installing text, and every other code is ignored. setButton must be called before
 * any message arrives.
 */
package com.zalrinia.tfbbs.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

class DownloadStatusHandler extends Handler {

	private Button button;
	final ApplicationRecommendActivity activity;

	DownloadStatusHandler(ApplicationRecommendActivity activity) {
		super();
		this.activity = activity;

	}

	public void setButton(Button button) {
		this.button = button;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			button.setText("安装中");
			break;
		default:
			break;
		}
	}
}
