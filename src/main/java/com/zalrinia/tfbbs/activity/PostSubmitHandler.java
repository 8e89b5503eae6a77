/*
 * Builds and sends the new-thread form when this handler receives a message. It collects the title
 * and content, the formhash from formHash, an optional typeid, and one attachment key for each
 * entry of forumNavList. It then runs a PostTask to NEW_THREAD_URL for forumId, and photoHandler
 * receives the result.
 */
package com.zalrinia.tfbbs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalrinia.tfbbs.config.ApiUrls;
import com.zalrinia.tfbbs.entity.Parameters;
import com.zalrinia.tfbbs.net.PostTask;

class PostSubmitHandler extends Handler {

	final PublishPost activity;

	PostSubmitHandler(PublishPost activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle binputData = msg.peekData();
		Log.i("pic", binputData.getString("data"));
		activity.publishDialog.show();
		String title = activity.titleEdit.getText().toString();
		String content = activity.contentEdit.getText().toString();
		Parameters params = new Parameters();
		params.add("message", content);
		// formHash must already be set; ImageHashHandler sets it when it parses the hash response.
		params.add("formhash", activity.formHash.getFormhash());
		params.add("subject", title);
		params.add("mobiletype", "2");
		// 如果板块有分类信息就，才添加 typeid参数
		if (activity.uploading) {
			params.add("typeid", activity.forumName);
		}
		for (String imageString : activity.forumNavList) {
			// Example: entries 12 and 13 add the keys attachnew[12][description] and
			// attachnew[13][description], both with empty values.
			params.add("attachnew[" + imageString + "][description]", "");
		}
		String postsUrl = String.format(ApiUrls.NEW_THREAD_URL,
				activity.forumId);
		PostTask task = new PostTask(activity.photoHandler, activity.activity, params,
				postsUrl);
		task.execute();
	}
}
