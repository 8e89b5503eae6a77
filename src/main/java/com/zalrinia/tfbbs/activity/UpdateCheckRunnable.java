/*
 * Checks for a newer app version off the main thread. The installed version code is sent to the
 * update manager; a null URL means there is no update, and otherwise a download of the returned
 * URL starts.
 */
package com.zalrinia.tfbbs.activity;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Toast;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.entity.DownloadInfo;
import com.zalrinia.tfbbs.utility.DownloadManager;

class UpdateCheckRunnable implements Runnable {
	final MoreActivity activity;

	UpdateCheckRunnable(MoreActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		// A looper is prepared on this worker thread so Toast can be shown from it.
		Looper.prepare();
		try {
			int versionCode = this.activity.getPackageManager().getPackageInfo(
					"com.zalrinia.tfbbs", 0).versionCode;
			String updateUrl = this.activity.updateManager
					.getUpdateUrl(versionCode);
			// Message 1 goes to the activity's handler before any toast or download, whichever
			// branch follows.
			this.activity.handler.sendEmptyMessage(1);
			if (updateUrl == null) {
				Toast.makeText(this.activity.context, "没有最新版本,无需更新", Toast.LENGTH_SHORT).show();
			} else {
				DownloadInfo info = new DownloadInfo();
				info.setIconId(R.drawable.ic_launcher);
				info.setUrl(updateUrl);
				info.setName(this.activity.getString(R.string.app_name));
				new DownloadManager(this.activity.context, info).doUpdate();
			}
		} catch (PackageManager.NameNotFoundException e) {
			Toast.makeText(this.activity.context, "网络异常,请检查网络！", Toast.LENGTH_SHORT).show();
		}
		Looper.myLooper();
		Looper.loop();
	}
}
