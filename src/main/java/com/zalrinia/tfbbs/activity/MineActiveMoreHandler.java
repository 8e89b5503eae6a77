/*
 * Appends a further page of activity items to the list. With an existing adapter, the new items
 * are added to its list and it is refreshed; without one, a new adapter is built from this page.
 * Success turns loading back on and advances pageNo. A missing, empty or "[]" response shows a
 * toast, sets up item clicks and turns loading off.
 */
package com.zalrinia.tfbbs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.HeaderViewListAdapter;
import android.widget.Toast;

import com.zalrinia.tfbbs.adapter.ActiveThumAdapter;
import com.zalrinia.tfbbs.entity.ActiveThum;
import com.zalrinia.tfbbs.utility.JSONUtils;

import java.util.ArrayList;
import java.util.List;

class MineActiveMoreHandler extends Handler {
	
	final MineActiveActivity activity;
	
	MineActiveMoreHandler(MineActiveActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.peekData();
		String response = data.getString("data");
		if (response != null && !response.equals("") && !response.equals("[]")) {
			activity.items = (List) JSONUtils.fromJSON(
					response, ArrayList.class, ActiveThum.class);

			

			if (activity.adapter != null) {
				// The list's adapter is a HeaderViewListAdapter wrapping the real one, so it is
				// unwrapped and stored back in activity.adapter before use.
				HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) activity.listView
						.getAdapter();
				activity.adapter = (ActiveThumAdapter) headerAdapter.getWrappedAdapter();
				// 取得当前的适配器对应的内容列表并添加内容
				List items = activity.adapter.getItems();
				// At this point activity.items holds only this page, not the whole list.
				for (ActiveThum i : (List<ActiveThum>) activity.items) {
					items.add(i);
				}
				// 重新更新所有的内容
				activity.adapter.setItems(items);
				// 更新视图中的内容
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.adapter = new ActiveThumAdapter(
						activity.items, activity.context);
				activity.listView.setAdapter(activity.adapter);
			}

			activity.listView.setLoading(true);
			activity.pageNo++;
		} else {
			Toast.makeText(activity.context, "没有更多内容", Toast.LENGTH_LONG)
					.show();
			activity.listView.setupItemClick();
			activity.listView.setLoading(false);
		}
	}
}
