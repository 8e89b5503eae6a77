/*
 * Receives the favorite-forum reply started by ReplyHandler, logs the raw JSON and shows the
 * success toast without parsing the reply.
 */
package com.zalrinia.tfbbs.adapter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

//取消订阅handler
class UnsubscribeHandler extends Handler {

	final ChannelAdapter adapter;

	UnsubscribeHandler(ChannelAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		String json = msg.peekData().getString("data");
		Log.i("post", json);
		Toast.makeText(adapter.context, "取消订阅成功", Toast.LENGTH_LONG).show();
	}

}
