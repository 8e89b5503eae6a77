/*
 * Receives one page of the private message list as JSON and parses it into PersonalMessage items.
 * On the first load it installs a new adapter; after that it appends to the existing adapter's
 * messages. page advances only after a successful load, so PMListLoadMoreListener then asks for
 * the next page number.
 */
package com.zalrinia.tfbbs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalrinia.tfbbs.adapter.PersonalMessageAdapter;
import com.zalrinia.tfbbs.entity.PersonalMessage;
import com.zalrinia.tfbbs.entity.PersonalMessageThum;
import com.zalrinia.tfbbs.utility.JSONUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class PMListHandler extends Handler {

	final PMListActivity activity;

	PMListHandler(PMListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		Bundle data = msg.peekData();
		String json = data.getString("data");
		if (json == null || json.equals("") || json.equals("[]")) {
			// The empty placeholder appears only when the very first page fails; a failed later
			// page leaves the loaded rows visible.
			if (activity.page == 1) {
				activity.noneText.setVisibility(View.VISIBLE);
			}
			activity.loadingLayout.setVisibility(View.GONE);
			Toast.makeText(activity.context, "服务器无响应", Toast.LENGTH_LONG).show();
			activity.listView.setLoading(false);
			return;
		}
		PersonalMessageThum thum = JSONUtils.fromJSON(json,
				PersonalMessageThum.class);
		// items holds only the current page and is replaced on each load; the running total lives
		// in the adapter.
		activity.items = new ArrayList<PersonalMessage>(Arrays.asList(thum
				.getList()));
		if (activity.listAdapter == null) {
			activity.listAdapter = new PersonalMessageAdapter(activity.items,
					activity.context);
			activity.listView.setAdapter(activity.listAdapter);
		} else {
			activity.listAdapter = (PersonalMessageAdapter) activity.listView.getAdapter();
			// Example: with 20 messages shown and 10 received, the adapter ends with 30, the new
			// ones after the old.
			List<PersonalMessage> list = activity.listAdapter.getMessages();
			list.addAll(activity.items);
			activity.listAdapter.setMessages(list);
			activity.listAdapter.notifyDataSetChanged();
		}
		activity.listView.setLoading(true);
		activity.loadingLayout.setVisibility(View.GONE);
		// After page 1 loads, page becomes 2, and the next load-more request puts 2 into the URL.
		activity.page++;
	}
}
