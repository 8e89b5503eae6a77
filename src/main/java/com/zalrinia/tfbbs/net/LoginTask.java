/*
 * Logs in with a username and password on a background thread and reports back only through
 * handler messages with "code" and "data" keys, since runInBackground returns null on every path.
 * It first fetches a form hash, then posts the credentials with that hash to the login URL. The
 * reply is parsed, and a failed login is reported with the raw reply. On success, it requests the
 * profile and starts two loads of forum lists.
 */
package com.zalrinia.tfbbs.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalrinia.tfbbs.config.ApiUrls;
import com.zalrinia.tfbbs.config.LoginCodes;
import com.zalrinia.tfbbs.entity.Hash;
import com.zalrinia.tfbbs.entity.Parameters;
import com.zalrinia.tfbbs.entity.ReplyResult;
import com.zalrinia.tfbbs.utility.JSONUtils;

import java.util.List;

public class LoginTask extends BaseTask {

	private Handler handler;

	public LoginTask(Handler handler, Context context) {
		super(context);
		this.handler = handler;
		this.context = context;
		apiClient = new HttpHelper(context);
	}

	@Override
	protected List runInBackground(String... params) {
		String data = "";
		try {
			String hashJsonString = fetch(ApiUrls.FORM_HASH_URL);
			// An empty body or an empty JSON array counts as no form hash, so no login request is
			// sent.
			if (hashJsonString == null || hashJsonString.equals("") || hashJsonString.equals("[]")) {
				if (handler != null) {
					Bundle bundle = new Bundle();
					bundle.putString("code", LoginCodes.NO_FORM_HASH);
					bundle.putString("data", "");
					Message msg = new Message();
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
				return null;
			}
			Hash hash = JSONUtils.fromJSON(hashJsonString, Hash.class);
			String formHash = hash.getFormhash();
			Parameters parameters = new Parameters();
			// The first argument is the username and the second the password, so execute needs at
			// least two strings.
			parameters.add("username", params[0]);
			Log.v("username", params[0]);
			parameters.add("password", params[1]);
			parameters.add("formhash", formHash);
			data = apiClient.post(ApiUrls.LOGIN_URL, parameters, handler);
		} catch (Exception e) {
			e.printStackTrace();
			if (handler != null) {
				Bundle bundle = new Bundle();
				bundle.putString("code", LoginCodes.REQUEST_ERROR);
				bundle.putString("data", "");
				Message msg = new Message();
				msg.setData(bundle);
				handler.sendMessage(msg);
				return null;
			}
		}
		ReplyResult replyResult = JSONUtils.fromJSON(data, ReplyResult.class);
		// Success is judged only by this messageval string; any other value sends the whole reply
		// as data so the receiver can read the server's message.
		if (!replyResult.getMessageval().equals("location_login_succeed")) {
			if (handler != null) {
				Bundle bundle = new Bundle();
				bundle.putString("code", LoginCodes.LOGIN_FAILED);
				bundle.putString("data", data);
				Message msg = new Message();
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
			return null;
		} else {
			// The profile request reuses this handler, while the hot and recommended forum loads
			// run as separate tasks with no handler.
			this.apiClient.fetchJson(ApiUrls.PROFILE_URL, handler);
			new JsonLoadTask(null, ApiUrls.HOT_FORUM_URL, this.context).execute(new String[0]);
			new JsonLoadTask(null, ApiUrls.RECOMMEND_FORUM_URL, this.context).execute(new String[0]);
		}

		return null;
	}

	@Override
	protected void handleResult(List list) {
		super.handleResult(list);
	}

}
