/*
 * Stand-in for the push SDK (not served by any registry), with the members NotificationHelper calls.
 */
package cn.jpush.android.data;

import java.util.List;

public class NotificationMessage extends PushMessage {
	public String extras;
	public String appPackage;
	public String messageContent;
	public String richUrl;
	public List resourceFiles;
}
