/*
 * Loads one page of a private message conversation and places it above the messages already shown.
 * On the first load (loadable) the page number comes from the server and the list jumps to the
 * newest message. Later loads step the page down toward 0 and keep the view at the join between
 * new and old rows. refreshable records whether an older page may still be asked for.
 */
package com.zalrinia.tfbbs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalrinia.tfbbs.adapter.PersonalMessageDetailAdapter;
import com.zalrinia.tfbbs.entity.PersonalMessage;
import com.zalrinia.tfbbs.entity.PersonalMessageThum;
import com.zalrinia.tfbbs.utility.JSONUtils;

import java.util.ArrayList;
import java.util.Arrays;

class PMDetailLoadHandler extends Handler {
	final PMDetailActivity activity;

	PMDetailLoadHandler(PMDetailActivity a) {
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = msg.peekData();
		String data = bundle.getString("data");
		if (data != null && !data.equals("") && !data.equals("[]")) {
			PersonalMessageThum personalMessageThum = (PersonalMessageThum) JSONUtils
					.fromJSON(data, PersonalMessageThum.class);
			this.activity.formHash = personalMessageThum.getFormhash();
			// Only the first load takes the server's page; later ones keep the activity's own
			// count.
			this.activity.page = this.activity.loadable ? personalMessageThum
					.getPage() : this.activity.page;
			if (personalMessageThum.getList() == null
					|| personalMessageThum.getList().length == 0) {
				Toast.makeText(this.activity.context, "没有更多内容了",
						Toast.LENGTH_LONG).show();
				this.activity.loadingLayout.setVisibility(View.GONE);
				// Returns with refreshable left as it was.
				return;
			}
			this.activity.items = new ArrayList<PersonalMessage>(Arrays
					.asList(personalMessageThum.getList()));
			if (this.activity.detailAdapter == null) {
				this.activity.detailAdapter = new PersonalMessageDetailAdapter(
						this.activity.items, this.activity.context);
				this.activity.detailList.setAdapter(this.activity.detailAdapter);
			} else {
				this.activity.detailAdapter = (PersonalMessageDetailAdapter) this.activity.detailList
						.getAdapter();
				// The new page goes before the old messages, so older messages read from the top.
				this.activity.items.addAll(this.activity.detailAdapter.getMessages());
				this.activity.detailAdapter.setMessages(this.activity.items);
				this.activity.detailList.setAdapter(this.activity.detailAdapter);
			}
			this.activity.loadingLayout.setVisibility(View.GONE);
			if (this.activity.loadable) {
				this.activity.detailList.setSelection(this.activity.detailAdapter
						.getCount() - 1);
				this.activity.loadable = false;
			} else {
				// Index length - 1 is the last row of the new page, just above the former first
				// message; 20 new rows select row 19.
				this.activity.detailList.setSelection(personalMessageThum.getList().length - 1);
			}
			// Example: a first load reporting page 2 leaves page 1, the next load leaves 0, and
			// the load after that finds 0 and sets refreshable false.
			if (this.activity.page > 0) {
				this.activity.page--;
				this.activity.refreshable = true;
			} else {
				this.activity.refreshable = false;
				Toast.makeText(this.activity.context, "没有更多内容了", Toast.LENGTH_LONG).show();
				this.activity.loadingLayout.setVisibility(View.GONE);
			}
		} else {
			if (this.activity.page > 0) {
				Toast.makeText(this.activity.context, "没有更多内容了",
						Toast.LENGTH_LONG).show();
			}
			this.activity.loadingLayout.setVisibility(View.GONE);
			// the same page can be asked for again with the next drag
			this.activity.refreshable = true;
		}
	}
}
