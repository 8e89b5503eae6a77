/*
 * Handles the JSON reply of a post request, read from the message's "data" bundle entry. A reply
 * that parses to a ReplyResult whose messageval contains "do_success" starts a JsonLoadTask for
 * the favorite-forum URL, and its reply goes to the adapter's unsubscribeHandler. Any other
 * ReplyResult shows its messagestr in a toast.
 */
package com.zalrinia.tfbbs.adapter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.zalrinia.tfbbs.config.ApiUrls;
import com.zalrinia.tfbbs.entity.ReplyResult;
import com.zalrinia.tfbbs.net.JsonLoadTask;
import com.zalrinia.tfbbs.utility.JSONUtils;

class ReplyHandler extends Handler {

	final ChannelAdapter adapter;
	ReplyHandler(ChannelAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void handleMessage(Message msg) {
		String json = msg.peekData().getString("data");
        // A null, empty or "[]" reply is treated as no server response.
        if(json != null && !json.equals("") && !json.equals("[]")) {
        	Log.i("post", json);
        	ReplyResult rr = (ReplyResult)JSONUtils.fromJSON(json, ReplyResult.class);
    		if(rr.getMessageval().contains("do_success")) {
    			new JsonLoadTask(adapter.unsubscribeHandler, ApiUrls.MY_FAV_FORUM_URL, adapter.context).execute();
    		}else {
    			Toast.makeText(adapter.context, rr.getMessagestr(), Toast.LENGTH_LONG).show();
            }
        } else {
        	Toast.makeText(adapter.context, "服务器无响应", Toast.LENGTH_LONG).show();
        }
	}

}
