/*
 * Adds a formhash to params, posts them to url in the background, and sends the reply text to the
 * handler in a Bundle under data. The formhash comes from a GET on checkUrl whose JSON is parsed
 * into PostsDetailThum. An IOException or a null parse leaves the formhash null, and that null is
 * still added to params.
 */
package com.zalrinia.tfbbs.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalrinia.tfbbs.entity.Parameters;
import com.zalrinia.tfbbs.entity.PostsDetailThum;
import com.zalrinia.tfbbs.utility.JSONUtils;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;

/**
 * Posts a form after fetching a fresh formhash from a fixed thread URL on the host the form is
 * posted to, so that the formhash is the signed-in user's.
 */
public class PostFormTask extends BaseTask {
	private final String checkUrl = "http://www.forum.example/api/mobile/index.php?mobile=no&version=101&module=viewthread&submodule=checkpost&tid=14597342&ppp=10&page=1";
	private final String url;
	private final Parameters params;
	private final Handler handler;

	public PostFormTask(Handler handler, String url, Context context,
			Parameters params) {
		super(context);
		this.handler = handler;
		this.url = url;
		this.context = context;
		this.params = params;
		apiClient = new HttpHelper(context);
	}

	private String fetchFormhash() {
		try {
			String json = apiClient.get(checkUrl);
			PostsDetailThum p = (PostsDetailThum) JSONUtils.fromJSON(json,
					PostsDetailThum.class);
			if (p != null) {
				return p.getFormhash();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected List runInBackground(String... params) {
		String formhash = fetchFormhash();
		// Changes the caller's Parameters object in place, before the post is made.
		this.params.add("formhash", formhash);
		// Fallback reply: when url is empty, the handler gets the formhash as text instead of a
		// server reply.
		String json = "" + formhash;

		if (!url.equals("")) {
			try {
				// post catches its own IO errors and returns an empty string in their place, which
				// is then what the handler receives.
				json = apiClient.post(url, this.params, handler);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		if (handler != null) {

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
