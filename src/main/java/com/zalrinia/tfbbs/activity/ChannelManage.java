/*
 * Lists forums for management: each resume reads the user's saved forums, using an empty list when
 * none are stored, and the cached hot forums, and hands both lists to ChannelAdapter on the list
 * view.
 */
package com.zalrinia.tfbbs.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.adapter.ChannelAdapter;
import com.zalrinia.tfbbs.config.ApiUrls;
import com.zalrinia.tfbbs.entity.Forum;
import com.zalrinia.tfbbs.utility.FileCache;
import com.zalrinia.tfbbs.utility.JSONUtils;

import java.util.ArrayList;
import java.util.List;

public class ChannelManage extends ExitConfirmActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_channel_manage);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		String forumsText = FileCache.getInstance()
				.getchannelJson();
		if (forumsText == null || forumsText.equals(""))
			forumsText = "[]";
		List forums = (List) JSONUtils.fromJSON(forumsText,
				ArrayList.class, Forum.class);
		
		String recommendForumsText = FileCache.getInstance()
				.getJson(ApiUrls.HOT_FORUM_URL);
		List recommendForums = (List) JSONUtils.fromJSON(recommendForumsText,
				ArrayList.class, Forum.class);
		ChannelAdapter adapter = new ChannelAdapter(recommendForums,forums,this);
		ListView manageList = (ListView) findViewById(R.id.channel_manage_list);
		manageList.setAdapter(adapter);
	}
}
