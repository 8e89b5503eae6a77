package com.zalrinia.tfbbs.activity;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.config.AppConfig;
import com.zalrinia.tfbbs.entity.DownloadInfo;
import com.zalrinia.tfbbs.utility.ConfigUtil;
import com.zalrinia.tfbbs.utility.DownloadManager;

/**
 * Checks for an app update at most once per CACHE_EXPIRE_MS, or at once when a pushed update
 * opened the main screen. It runs on its own thread with a prepared Looper, so code called from
 * here can use Handlers and Toasts.
 */
class MainUpdateRunnable implements Runnable {
	
	final MainActivity activity;
	
	MainUpdateRunnable(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// The Looper must be prepared before anything in the update path creates a Handler.
		Looper.prepare();
		long lastUpdate = ConfigUtil.getLongConfig(activity.context,
				ConfigUtil.LAST_UPDATE_TIME);
		long now = System.currentTimeMillis();
		if (activity.update || now - lastUpdate > AppConfig.CACHE_EXPIRE_MS) {
			try {
				int version = activity.getPackageManager().getPackageInfo(
						"com.zalrinia.tfbbs", 0).versionCode;
				String url = activity.updateManager.getUpdateUrl(version);
				if (url != null && url.length() > 0) {
					DownloadInfo info = new DownloadInfo();
					info.setIconId(R.drawable.ic_launcher);
					info.setUrl(url);
					info.setName(activity.getString(R.string.app_name));
					DownloadManager manager = new DownloadManager(activity.context,
							info);
					manager.doUpdate();
					// The time is recorded only when an update URL was found, so checks that find
					// nothing are repeated on the next run.
					ConfigUtil.writeConfig(activity.context,
							ConfigUtil.LAST_UPDATE_TIME, now);
					// loop() blocks this thread, which serves the offer's dialog and download,
					// until its Looper is quit; a check that offers nothing ends here.
					Looper.myLooper().loop();
				}
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(AppConfig.APP_NAME, "get version name error", e);
			}
		}
	}
}
