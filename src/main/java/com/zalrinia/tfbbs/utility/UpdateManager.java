/*
 * Fetches the version JSON from ApiUrls.VERSION_URL through HttpHelper and compares its number
 * with the versionCode the caller passes in.
 */
package com.zalrinia.tfbbs.utility;

import android.content.Context;
import android.util.Log;

import com.zalrinia.tfbbs.config.ApiUrls;
import com.zalrinia.tfbbs.config.AppConfig;
import com.zalrinia.tfbbs.entity.Version;
import com.zalrinia.tfbbs.net.HttpHelper;

/**
 * 检查新版本
 */
public class UpdateManager {

	private final Context context;

	public UpdateManager(Context context) {
		this.context = context;
	}

	/**
	 * 有比 versionCode 新的版本时返回其下载地址，否则返回 null。
	 */
	public String getUpdateUrl(int versionCode) {
		try {
			Version version = JSONUtils.fromJSON(
					new HttpHelper(context).get(ApiUrls.VERSION_URL), Version.class);
			// A null version covers an unreadable response. Equal numbers count as no update, so
			// version 5 against versionCode 5 gives null.
			if (version != null && version.getVersion() > versionCode) {
				return version.getDownloadUrl();
			}
		} catch (Exception e) {
			// Any exception from the request or the parsing is logged and ends in null, the same
			// as no update.
			Log.e(AppConfig.APP_NAME, "version check failed", e);
		}
		return null;
	}
}
