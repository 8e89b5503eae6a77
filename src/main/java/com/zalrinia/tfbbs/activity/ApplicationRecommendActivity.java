/*
 * Lists recommended apps and marks the ones already installed on the device. onCreate adds the
 * fixed recommendation, binds the list to an ApplicationRecommendAdapter and then starts
 * installChecker on a new thread. getUserAppMap and markInstalled provide the installed check: the
 * first maps app labels to package names, and the second matches a recommendation's display text
 * against that map. The recommendations list is shared between the adapter and the code that
 * updates the entries. The handler is built with this activity, which gives other code a way to
 * post work back to the UI thread.
 */
package com.zalrinia.tfbbs.activity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.adapter.ApplicationRecommendAdapter;
import com.zalrinia.tfbbs.control.ListViewforMore;
import com.zalrinia.tfbbs.entity.ApplicationRecommendInfo;
import com.zalrinia.tfbbs.utility.DownloadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplicationRecommendActivity extends BaseActivity {
	final Context context = this;

	/**
	 * Backing list for the adapter. Entries are added in onCreate before the adapter is created.
	 */
	final List<ApplicationRecommendInfo> recommendations = new ArrayList<ApplicationRecommendInfo>();

	final Map<CharSequence, DownloadManager> installedPackages = new HashMap<CharSequence, DownloadManager>();

	ApplicationRecommendAdapter adapter;

	final Handler handler = new RecommendRefreshHandler(this);

	public void addRecommendations() {
		// Only one recommendation is defined. Its display text also serves as the key for the
		// installed-app lookup in markInstalled.
		ApplicationRecommendInfo hxj = new ApplicationRecommendInfo();
		hxj.setIconid(R.drawable.hongxiujie_logo);
		hxj.setText("红袖街");
		hxj.setTargetUrl("http://download.example/app-android-v1.1.apk");
		hxj.setDetail("时尚购物分享社区");
		hxj.setListener(iconClickListener);
		this.recommendations.add(hxj);
	}

	// maps the labels of installed non-system apps to their package names
	final Map getUserAppMap() {
		Map retMap = new HashMap();

		// Flag value 0 asks for no extra package details. Only the application info and package
		// name are read below.
		List<PackageInfo> packageInfos = this.getPackageManager().getInstalledPackages(0);

		for (PackageInfo pi : packageInfos) {
			// Apps with FLAG_SYSTEM set are skipped. If two user apps share a label, the later one
			// overwrites the earlier one in the map.
			if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				retMap.put(pi.applicationInfo.loadLabel(getPackageManager())
						.toString(), pi.packageName);
			}
		}
		return retMap;
	}

	/**
	 * The match is by exact label. For example, the recommendation text "红袖街" counts as installed
	 * only if some non-system app has exactly that label. The matched package name is then stored
	 * on the entry.
	 */
	final void markInstalled(Map installedMap,
			ApplicationRecommendInfo recommendation) {
		String packageName = (String) installedMap.get(recommendation.getText());
		// A missing label gives null, and an empty package name is treated the same way. Either
		// case marks the entry as not installed.
		if (packageName == null || packageName.length() <= 0) {
			recommendation.setInstalled(false);
		} else {
			recommendation.setInstalled(true);
			recommendation.setPackageName(packageName);
		}
	}

	View.OnClickListener iconClickListener = new AppRecommendClickListener(this);

	Runnable installChecker = new AppRecommendLoadTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.application_recommend);

		ImageView backToMore = (ImageView) findViewById(R.id.back_to_more);
		backToMore.setOnClickListener(new AppRecommendCloseListener(this));

		addRecommendations();

		ListViewforMore lv = (ListViewforMore) findViewById(R.id.application_list);

		this.adapter = new ApplicationRecommendAdapter(this.recommendations,
				this.context);

		lv.setAdapter(this.adapter);

		lv.setOnItemClickListener(new AppRecommendItemClickListener(this));

		// The install check runs after the adapter is attached, so the list is already visible
		// while the scan is in progress.
		new Thread(this.installChecker).start();

	}
}
