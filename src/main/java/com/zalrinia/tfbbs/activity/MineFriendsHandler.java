/*
 * Fills the friends screen from the response. A non-empty body becomes the UserProfile items, the
 * list is refreshed, the loading view hides and pageNo advances. Otherwise the list and loading
 * views both hide and the empty view shows.
 */
package com.zalrinia.tfbbs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalrinia.tfbbs.entity.UserProfile;
import com.zalrinia.tfbbs.utility.JSONUtils;

import java.util.ArrayList;
import java.util.List;

class MineFriendsHandler extends Handler {
	
	final MineFriendsActivity activity;
	
	MineFriendsHandler(MineFriendsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.peekData();
		String response = data.getString("data");
		if (response != null && !response.equals("") && !response.equals("[]")) {
			activity.items = (List) JSONUtils.fromJSON(
					response, ArrayList.class, UserProfile.class);
			activity.refreshList();
			activity.loadingView.setVisibility(View.GONE);
			
			// Only a page that loaded advances pageNo.
			activity.pageNo++;
		} else {
			activity.listView.setVisibility(View.GONE);
			activity.loadingView.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
		}
	}
}
