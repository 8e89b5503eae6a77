/*
 * Stand-in for the push SDK (not served by any registry), with the members NotificationHelper calls.
 */
package cn.jpush.android.data;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

public class PushMessage implements Serializable {
	public String messageId;
	public String overrideMessageId;
	public int iconType;
	public String notificationContent;
	public String notificationTitle;
	public int notificationFlagType;
	public int alertType;
	public boolean useDefaultAlerts;
	public String bigPicturePath;
	public boolean isCustomNotification;
	public int builderId;
	public List notificationActions;
	public String iconUrl;
	public String cacheKey;
	public boolean isCached;
	public int displayType;
	public String bigPictureUrl;
	public boolean bigPictureDownloaded;
	public String fileUrl;
	public String filePath;

	public boolean isRichPush() {
		return false;
	}

	/** No message is cached by this stand-in. */
	public static PushMessage findCached(Context context, PushMessage message) {
		return null;
	}
}
