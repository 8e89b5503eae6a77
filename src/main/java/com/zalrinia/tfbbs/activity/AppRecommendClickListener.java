/*
 * Handles a tap on an app recommendation's action button, using the ApplicationRecommendInfo
 * stored as the view's tag. An installed app is launched through the package manager. Otherwise
 * the button's label acts as the download state, switching between starting, pausing and resuming
 * a DownloadManager kept in the activity's installedPackages map under the app's text.
 */
package com.zalrinia.tfbbs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.entity.ApplicationRecommendInfo;
import com.zalrinia.tfbbs.entity.DownloadInfo;
import com.zalrinia.tfbbs.utility.DownloadManager;

class AppRecommendClickListener implements android.view.View.OnClickListener {

	final ApplicationRecommendActivity activity;

	AppRecommendClickListener(ApplicationRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The view must be a Button, because its label is read and rewritten below, and its tag
		// must hold the app info before any click arrives.
		Button btn = (Button) v;
		ApplicationRecommendInfo app = (ApplicationRecommendInfo) v.getTag();
		if (app.isInstalled()) {
			Intent intent = activity.getPackageManager()
					.getLaunchIntentForPackage(app.getPackageName());
			if (intent != null) {
				activity.startActivity(intent);
			}
		} else {
			// The label drives the state: "downloading" pauses, "continue download" resumes, and
			// any other label starts a new download; pause and resume use the manager stored by
			// the first start.
			if (activity.getString(R.string.downloading).equals(btn.getText())) {
				btn.setText(R.string.continuedownload);
				DownloadManager dm = activity.installedPackages.get(app
						.getText());
				dm.pauseDownload();
			} else if (activity.getString(R.string.continuedownload).equals(
					btn.getText())) {
				btn.setText(R.string.downloading);
				DownloadManager dm = activity.installedPackages.get(app
						.getText());
				dm.doDownload();
			} else {
				btn.setText(R.string.downloading);
				DownloadInfo info = new DownloadInfo();
				info.setName(app.getText());
				info.setUrl(app.getTargetUrl());
				info.setIconId(app.getIconid());
				// The new manager is stored under app.getText() before it starts so later taps can
				// find it, and its status handler is given this button so it can relabel it.
				DownloadManager dm = new DownloadManager(activity.context, info);
				activity.installedPackages.put(app.getText(), dm);
				DownloadStatusHandler handler = new DownloadStatusHandler(
						activity);
				handler.setButton(btn);
				dm.setOverHandler(handler);
				dm.doDownload();
			}

		}

	}
}
