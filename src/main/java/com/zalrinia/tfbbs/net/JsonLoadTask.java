/*
 * Fetches JSON from the URL held in cacheKey with HttpHelper.get, saves any non-empty result to
 * FileCache under that key, and sends the text to the handler in a Bundle under data. Unlike
 * HttpHelper.fetchJson, it never reads the cache back. An exception sends an empty string at once,
 * and an empty cacheKey sends an empty string without making a request.
 */
package com.zalrinia.tfbbs.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalrinia.tfbbs.utility.FileCache;

import java.util.List;

public class JsonLoadTask extends BaseTask {
	private String cacheKey;
	private Handler handler;
	
	public JsonLoadTask(Handler handler, String cacheKey, Context context){
		super(context);
		this.handler = handler;
		this.cacheKey = cacheKey;
		this.context = context;
		apiClient = new HttpHelper(context);
	}

	@Override
	protected List runInBackground(String... params) {
		String json = "";
		if (!cacheKey.equals("")) {
			try {
				json = apiClient.get(cacheKey);
			} catch (Exception e1) {
				e1.printStackTrace();
				if(handler != null){
					Bundle bundle = new Bundle();
					bundle.putString("data", "");
					Message msg = new Message();
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
				return null;
			}
			if (json != null && !json.equals("")) {
				FileCache.getInstance().savaJsonData(cacheKey, json);
			}
		}
		if(handler != null){
			Bundle bundle = new Bundle();
			bundle.putString("data", json);
			Message msg = new Message();
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
		return null;
	}
	
	@Override
	protected void handleResult(List list) {
		super.handleResult(list);

	}

}
