/*
 * Handles the first page of the user's activity list. A non-empty response replaces items,
 * refreshes the list, hides the loading view, sets up item clicks and advances pageNo. A missing,
 * empty or "[]" response shows the empty view and turns loading off.
 */
package com.zalrinia.tfbbs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalrinia.tfbbs.entity.ActiveThum;
import com.zalrinia.tfbbs.utility.JSONUtils;

import java.util.ArrayList;
import java.util.List;

class MineActiveHandler extends Handler {
	
	final MineActiveActivity activity;
	
	MineActiveHandler(MineActiveActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.peekData();
		String response = data.getString("data");
		if (response != null && !response.equals("") && !response.equals("[]")) {
			activity.items = (List) JSONUtils.fromJSON(
					response, ArrayList.class, ActiveThum.class);
			activity.refreshList();
			activity.loadingView.setVisibility(View.GONE);
			activity.listView.setupItemClick();
			// pageNo advances only after data arrives, so the next request asks for the page after
			// this one.
			activity.pageNo++;
		} else {
			activity.loadingView.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.listView.setLoading(false);
		}
	}
}
