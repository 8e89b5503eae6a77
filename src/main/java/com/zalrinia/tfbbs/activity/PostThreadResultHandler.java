/*
 * Handles the response to a new-thread submission: re-enables the publish button and hides the
 * publish dialog. On success it opens the new thread in PostDetailActivity and closes the
 * publishing screen; otherwise it shows the server's message.
 */
package com.zalrinia.tfbbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.zalrinia.tfbbs.entity.ReplyResult;
import com.zalrinia.tfbbs.utility.JSONUtils;

class PostThreadResultHandler extends Handler {

	final PublishPost activity;

	PostThreadResultHandler(PublishPost activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// This runs first so the button works again whatever the outcome, including an empty
		// response.
		activity.publishButton.setClickable(true);
		Bundle b = msg.peekData();
		String json = b.getString("data");
		activity.publishDialog.hide();
		if (json == null || json.equals("") || json.equals("[]")) {
			Toast.makeText(activity.activity, "服务器无响应", Toast.LENGTH_LONG).show();
			return;
		}
		ReplyResult m = JSONUtils.fromJSON(json, ReplyResult.class);
		Log.i("pic", m.getMessageval() + "  " + m.getMessagestr() + "  "
				+ m.getTid());
		// messageval is trimmed before the comparison, so whitespace around it does not turn a
		// success into a failure.
		if (m.getMessageval().trim().equals("post_newthread_succeed")) {
			Toast.makeText(activity.activity, "发帖成功~", Toast.LENGTH_LONG).show();

			String tid = m.getTid();
			Bundle bundle = new Bundle();
			bundle.putString("tid", tid);
			Intent intent = new Intent(activity.activity, PostDetailActivity.class);
			intent.putExtras(bundle);
			activity.activity.startActivity(intent);
			// Finishing here removes the publishing screen, so going back from the new thread does
			// not return to the filled-in form.
			activity.activity.finish();
		} else {
			Toast.makeText(activity.activity, m.getMessagestr(), Toast.LENGTH_LONG)
					.show();
		}
	}
}
