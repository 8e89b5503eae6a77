/*
 * Submits the feedback form. It reads the message and contact fields, builds fresh Parameters on
 * the activity and posts them with a PostFormTask that reports to the activity's replyHandler. An
 * empty message only shows a toast.
 */
package com.zalrinia.tfbbs.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.entity.Parameters;
import com.zalrinia.tfbbs.net.PostFormTask;

class FeedbackSubmitListener implements android.view.View.OnClickListener {

	final FeedbackActivity activity;

	FeedbackSubmitListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		EditText feed_back_message = (EditText) activity
				.findViewById(R.id.feed_back_message);
		EditText feed_back_connect = (EditText) activity
				.findViewById(R.id.feed_back_connect);
		// pendingCount and params are reset here because the result handler counts retries up from
		// 0 and reposts these same params.
		activity.pendingCount = 0;
		activity.params = new Parameters();
		String message = feed_back_message.getText().toString();
		if (message != null && message.length() > 0) {
			// The message, contact text and device info are joined into one field with "@"
			// separators.
			activity.params
					.add("message", message + "@" + feed_back_connect.getText()
							+ "@" + activity.getDeviceInfo());
			activity.params.add("tid", 14597342);
			activity.params.add("mobiletype", 2);

			// After the post starts the button is disabled to block a second submit; the result
			// handler re-enables it after a non-empty response.
			PostFormTask task = new PostFormTask(activity.replyHandler,
					"http://www.forum.example/api/mobile/index.php?"
							+ "mobile=no&version=101&module=sendreply&replysubmit=yes&tid=14597342",
					activity.context, activity.params);
			task.execute();
			((Button) v).setEnabled(false);
		} else {
			Toast.makeText(activity.context, R.string.feedback_message_null_note,
					Toast.LENGTH_LONG).show();
		}
	}

}
