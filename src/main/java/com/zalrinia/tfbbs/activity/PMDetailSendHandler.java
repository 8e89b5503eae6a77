/*
 * Handles the server's reply to a sent private message. The server's message string is shown as a
 * toast and the input is cleared. A local copy of the sent message is then appended to the
 * conversation list, which scrolls to it.
 */
package com.zalrinia.tfbbs.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.zalrinia.tfbbs.adapter.PersonalMessageDetailAdapter;
import com.zalrinia.tfbbs.application.DesireApp;
import com.zalrinia.tfbbs.entity.PersonalMessage;
import com.zalrinia.tfbbs.entity.ReplyResult;
import com.zalrinia.tfbbs.utility.JSONUtils;

import java.util.ArrayList;

class PMDetailSendHandler extends Handler {
	final PMDetailActivity activity;

	PMDetailSendHandler(PMDetailActivity a) {
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		// The local copy is built before the input is cleared below, since it reads the reply text
		// from that input.
		PersonalMessage personalMessage = new PersonalMessage();
		personalMessage.setTousername(this.activity.toUsername.toString());
		personalMessage.setMessage(this.activity.replyInput.getText().toString());
		personalMessage.setMsgfromid(((DesireApp) this.activity.context
				.getApplicationContext()).getUserProfile().getUid());
		String data = msg.peekData().getString("data");
		// Null, "" or "[]" is reported as no server response, and nothing is appended.
		if (data == null || data.equals("") || data.equals("[]")) {
			Toast.makeText(this.activity.context, "服务器无响应", Toast.LENGTH_LONG).show();
			return;
		}
		ReplyResult replyResult = (ReplyResult) JSONUtils.fromJSON(data,
				ReplyResult.class);
		Toast.makeText(this.activity.context, replyResult.getMessagestr(),
				Toast.LENGTH_LONG).show();
		this.activity.loadingDialog.hide();
		this.activity.replyInput.setText("");
		Log.i("post", data);
		// With no adapter yet, one is made around an empty list; the count check below then finds
		// the single new message and attaches the adapter to the list view.
		if (this.activity.detailAdapter == null) {
			this.activity.detailAdapter = new PersonalMessageDetailAdapter(
					new ArrayList<PersonalMessage>(), this.activity.context);
		}
		this.activity.detailAdapter.getMessages().add(personalMessage);
		this.activity.detailAdapter.notifyDataSetChanged();
		this.activity.detailList.setSelection(this.activity.detailAdapter.getCount() - 1);
		if (this.activity.detailAdapter.getCount() == 1) {
			this.activity.detailList.setAdapter(this.activity.detailAdapter);
		}
	}
}
