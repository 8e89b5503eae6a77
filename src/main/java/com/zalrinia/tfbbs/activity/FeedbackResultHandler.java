/*
 * Handles the server response to a feedback post. A failure is either an empty response or a reply
 * whose messageval is not "post_reply_mod_succeed". On a failure, pendingCount is increased and
 * the same params are posted again while the count stays below 2, otherwise the activity finishes.
 * On success the handler shows the server's message with a thanks string, then finishes.
 */
package com.zalrinia.tfbbs.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.entity.PostResult;
import com.zalrinia.tfbbs.net.PostFormTask;
import com.zalrinia.tfbbs.utility.JSONUtils;

class FeedbackResultHandler extends Handler {

	final FeedbackActivity activity;

	FeedbackResultHandler(FeedbackActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String data = msg.peekData().getString("data");

		if (data == null || data.equals("") || data.equals("[]")) {
			// retry the post once before giving up
			activity.pendingCount++;
			if (activity.pendingCount < 2) {
				PostFormTask task = new PostFormTask(activity.replyHandler,
						"http://www.forum.example/api/mobile/index.php?"
								+ "mobile=no&version=101&module=sendreply&replysubmit=yes&tid=14597342",
						activity.context, activity.params);
				task.execute();
			} else {
				activity.finish();
			}
		} else {
			PostResult postResult = (PostResult) JSONUtils.fromJSON(data,
					PostResult.class);
			if ("post_reply_mod_succeed".equals(postResult.getMessageval())) {
				Toast.makeText(activity.context,
						postResult.getMessagestr()
								+ activity.getString(R.string.feedback_thanks),
						Toast.LENGTH_LONG).show();
				activity.finish();
			} else {
				Log.v("error_message", data);
				// The same retry rule as the empty-response branch: since submit resets
				// pendingCount to 0, the first failure takes it to 1 and reposts, and the second
				// takes it to 2 and closes the screen.
				activity.pendingCount++;
				if (activity.pendingCount < 2) {
					PostFormTask task = new PostFormTask(activity.replyHandler,
							"http://www.forum.example/api/mobile/index.php?"
									+ "mobile=no&version=101&module=sendreply&replysubmit=yes&tid=14597342",
							activity.context, activity.params);
					task.execute();
				} else {
					activity.finish();
				}
			}

			((Button) activity.findViewById(R.id.feedback_submit)).setEnabled(true);
		}
	}
}
