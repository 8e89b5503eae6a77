/*
 * Lists the user's private-message conversations. initView inflates activity_pm_list once and
 * starts a JsonLoadTask for the current page, whose result goes to listHandler. It then attaches
 * item-click and load-more listeners, both built with this activity.
 */
package com.zalrinia.tfbbs.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.adapter.PersonalMessageAdapter;
import com.zalrinia.tfbbs.config.ApiUrls;
import com.zalrinia.tfbbs.control.ListViewForPM;
import com.zalrinia.tfbbs.net.JsonLoadTask;

import java.util.ArrayList;
import java.util.List;

public class PMListActivity extends BaseActivity {
	private ViewGroup contentView = null;
	Context context = this;
	List items = new ArrayList();
	TextView noneText = null;
	/**
	 * Starts at 1, and this is the page requested in initView.
	 */
	int page = 1;
	ListViewForPM listView;
	LinearLayout loadingLayout;
	PersonalMessageAdapter listAdapter;
	Handler listHandler = new PMListHandler(this);

	private void initView() {
		final LayoutInflater inflater = getLayoutInflater();

		if (contentView == null) {
			contentView = (ViewGroup) inflater.inflate(
					R.layout.activity_pm_list, null);
		}
		listView = (ListViewForPM) contentView.findViewById(R.id.pm_list);
		loadingLayout = (LinearLayout) contentView
				.findViewById(R.id.pmlist_loading_ly);
		noneText = (TextView) contentView.findViewById(R.id.pmlist_none);
		String url = String.format(ApiUrls.PM_LIST_URL, page);
		// The views above are looked up before the request starts, so they are already assigned
		// whenever the result reaches listHandler.
		new JsonLoadTask(listHandler, url, context).execute();
		setContentView(contentView);

		// Both listeners are attached only if the pm_list view exists in the layout.
		if (listView != null) {
			listView.setOnItemClickListener(new PMListItemClickListener(this));
			listView.setOnRefreshListener(new PMListLoadMoreListener(this));
		}
	}

	public void back(View v) {
		this.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_pm_list);

		initView();
	}
}
