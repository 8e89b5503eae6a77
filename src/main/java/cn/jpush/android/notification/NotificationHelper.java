/*
 * Turns push messages into status-bar notifications or app broadcasts, and cancels them by id.
 * showNotification either calls dispatchNotification directly or, on the push service thread,
 * starts a thread running AsyncNotifier. dispatchNotification resolves caching and downloads any
 * attached file or big picture into the message's directory, then either broadcasts the message or
 * calls sendNotification. sendNotification chooses between a style-built notification, which also
 * fires a custom broadcast, and one from buildNotification, whose icon may come from the app, from
 * a resource found by reflection in loadResourceIds, or from a downloaded image. Notification ids
 * are Adler-32 hashes of the message key, and the keys, actions and names used here are read from
 * stringTable.
 */
package cn.jpush.android.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.PushContext;
import cn.jpush.android.data.NotificationMessage;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.service.PushService;
import cn.jpush.android.service.PushStatistics;
import cn.jpush.android.util.AppUtil;
import cn.jpush.android.util.FileUtil;
import cn.jpush.android.util.HttpUtil;
import cn.jpush.android.util.PathUtil;
import cn.jpush.android.util.PushLogger;
import cn.jpush.android.util.SettingsUtil;
import cn.jpush.android.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.zip.Adler32;

public final class NotificationHelper {

	/**
	 * Lookup table of 38 strings filled once by the static initializer; the indices used below are
	 * fixed positions in it, so reordering the decode steps would shift every key, action and
	 * resource name the class reads.
	 */
	private static final String[] stringTable;
	/**
	 * Ids posted by the custom-style path of sendNotification, oldest first; a concurrent queue
	 * because showNotification can run that path on threads it starts, and the queue is shared by
	 * all of them.
	 */
	private static Queue pendingNotificationIds = new ConcurrentLinkedQueue();

	static {
		// Decoding runs as a state machine: state -1 fills slot 0, each state k from 0 to 35 fills
		// slot k+1 and advances, and state 36 fills slot 37, so every slot is written exactly
		// once.
		String[] table = new String[38];
		String encoded = "";
		int state = -1;
		decodeLoop:
		while(true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int index = 0;
			// each character is XORed with a repeating five-value key
			do {
				int key;
				switch(index % 5) {
					case 0:
						key = 70;
						break;
					case 1:
						key = 84;
						break;
					case 2:
						key = 34;
						break;
					case 3:
						key = 8;
						break;
					default:
						key = 8;
						break;
				}
				chars[index] = (char)(key ^ chars[index]);
				index++;
			} while(index < length);
			String decoded = new String(chars).intern();
			switch(state) {
				case 0:
					table[1] = decoded;
					encoded = "";
					state = 1;
					break;
				case 1:
					table[2] = decoded;
					encoded = "";
					state = 2;
					break;
				case 2:
					table[3] = decoded;
					encoded = "";
					state = 3;
					break;
				case 3:
					table[4] = decoded;
					encoded = "";
					state = 4;
					break;
				case 4:
					table[5] = decoded;
					encoded = "";
					state = 5;
					break;
				case 5:
					table[6] = decoded;
					encoded = "";
					state = 6;
					break;
				case 6:
					table[7] = decoded;
					encoded = "";
					state = 7;
					break;
				case 7:
					table[8] = decoded;
					encoded = "";
					state = 8;
					break;
				case 8:
					table[9] = decoded;
					encoded = "";
					state = 9;
					break;
				case 9:
					table[10] = decoded;
					encoded = "";
					state = 10;
					break;
				case 10:
					table[11] = decoded;
					encoded = "";
					state = 11;
					break;
				case 11:
					table[12] = decoded;
					encoded = "";
					state = 12;
					break;
				case 12:
					table[13] = decoded;
					encoded = "";
					state = 13;
					break;
				case 13:
					table[14] = decoded;
					encoded = "";
					state = 14;
					break;
				case 14:
					table[15] = decoded;
					encoded = "";
					state = 15;
					break;
				case 15:
					table[16] = decoded;
					encoded = "";
					state = 16;
					break;
				case 16:
					table[17] = decoded;
					encoded = "";
					state = 17;
					break;
				case 17:
					table[18] = decoded;
					encoded = "";
					state = 18;
					break;
				case 18:
					table[19] = decoded;
					encoded = "";
					state = 19;
					break;
				case 19:
					table[20] = decoded;
					encoded = "";
					state = 20;
					break;
				case 20:
					table[21] = decoded;
					encoded = "";
					state = 21;
					break;
				case 21:
					table[22] = decoded;
					encoded = "";
					state = 22;
					break;
				case 22:
					table[23] = decoded;
					encoded = "";
					state = 23;
					break;
				case 23:
					table[24] = decoded;
					encoded = "";
					state = 24;
					break;
				case 24:
					table[25] = decoded;
					encoded = "";
					state = 25;
					break;
				case 25:
					table[26] = decoded;
					encoded = "";
					state = 26;
					break;
				case 26:
					table[27] = decoded;
					encoded = "";
					state = 27;
					break;
				case 27:
					table[28] = decoded;
					encoded = "";
					state = 28;
					break;
				case 28:
					table[29] = decoded;
					encoded = "";
					state = 29;
					break;
				case 29:
					table[30] = decoded;
					encoded = "";
					state = 30;
					break;
				case 30:
					table[31] = decoded;
					encoded = "";
					state = 31;
					break;
				case 31:
					table[32] = decoded;
					encoded = "";
					state = 32;
					break;
				case 32:
					table[33] = decoded;
					encoded = "";
					state = 33;
					break;
				case 33:
					table[34] = decoded;
					encoded = "";
					state = 34;
					break;
				case 34:
					table[35] = decoded;
					encoded = "";
					state = 35;
					break;
				case 35:
					table[36] = decoded;
					encoded = "";
					state = 36;
					break;
				case 36:
					table[37] = decoded;
					// Last slot written; the labelled break is the only exit from the otherwise
					// endless outer loop.
					break decodeLoop;
				default:
					table[0] = decoded;
					encoded = "";
					state = 0;
					break;
			}
		}
		stringTable = table;
	}

	/**
	 * Maps an icon type to a drawable id: 0 gives the email icon, 2 a star, 3 the gallery icon,
	 * and any other value the share icon; -1 asks for an app resource found by reflection, falling
	 * back to the star.
	 */
	private static int getDefaultIcon(int iconType) {
		int icon = android.R.drawable.ic_menu_share;
		switch(iconType) {
			case 0:
				icon = android.R.drawable.sym_action_email;
				break;
			case -1:
				HashMap hashmap = loadResourceIds(stringTable[36], new String[] { stringTable[35] });
				int resourceId = 0;
				try {
					// If the map lacks the field, get returns null and unboxing throws; the catch
					// turns that into 0 so the star fallback applies.
					resourceId = ((Integer)hashmap.get(stringTable[35])).intValue();
				}
				catch(Exception e) {
					resourceId = 0;
					PushLogger.error();
				}
				if(resourceId <= 0) {
					icon = android.R.drawable.star_big_on;
				}
				else {
					icon = resourceId;
				}
				break;
			case 2:
				icon = android.R.drawable.star_big_on;
				break;
			case 3:
				icon = android.R.drawable.ic_menu_gallery;
				break;
		}
		return icon;
	}

	/**
	 * Uses overrideMessageId when it is non-empty, else messageId, so a message that overrides
	 * another gets that message's id and replaces its notification instead of adding one.
	 */
	public static int getNotificationId(PushMessage pushmessage, int i) {
		String s = pushmessage.messageId;
		boolean isEmpty = StringUtil.isEmpty(pushmessage.overrideMessageId);
		String key = null;
		if(!isEmpty) {
			key = pushmessage.overrideMessageId;
		}
		else {
			key = s;
		}
		return hashNotificationId(key, i);
	}

	// Adler-32 checksum of the key, shifted by a fixed offset per type
	private static int hashNotificationId(String s, int i) {
		// An empty or null key yields id 0 rather than a hash.
		int notificationId = 0;
		if(TextUtils.isEmpty(s)) {
			notificationId = 0;
			PushLogger.debug();
		}
		else {
			Adler32 adler32 = new Adler32();
			adler32.update(s.getBytes());
			// getValue returns an unsigned 32-bit long, so the int cast can go negative and is
			// folded back with abs. Example: for key "a" the checksum is 6422626, so type 0 gives
			// 6422626 and type 1 gives 6422626 + 13889152 = 20311778.
			int checksum = (int)adler32.getValue();
			int positive = checksum;
			if(checksum < 0) {
				positive = Math.abs(checksum);
			}
			notificationId = positive + (i * 13889152);
			// Adding the offset can overflow past Integer.MAX_VALUE, hence the second sign check.
			if(notificationId < 0) {
				notificationId = Math.abs(notificationId);
			}
		}
		return notificationId;
	}

	/**
	 * Builds a plain or big-picture notification whose click fires intent as a broadcast or an
	 * activity, with requestCode as the PendingIntent request code. Returns null when a big
	 * picture is set but its bitmap or layout resources cannot be loaded, so callers must check.
	 */
	public static Notification buildNotification(Context context, int requestCode, Intent intent, PushMessage pushmessage, boolean useAppIcon, boolean isBroadcast) {
		// -1 marks no app icon; it stays so when useAppIcon is false or the package lookup fails,
		// and the icon-type default is used then.
		int appIcon = -1;
		if(useAppIcon) {
			PushLogger.debug();
			try {
				appIcon = context.getPackageManager().getPackageInfo(context.getPackageName(), 256).applicationInfo.icon;
			}
			catch(PackageManager.NameNotFoundException namenotfoundexception) {
				PushLogger.warnWithStack();
			}
		}
		int icon = appIcon;
		if(appIcon < 0) {
			icon = getDefaultIcon(pushmessage.iconType);
		}
		Notification notification = new Notification();
		notification.when = System.currentTimeMillis();
		notification.icon = icon;
		notification.tickerText = pushmessage.notificationContent;
		notification.flags = getNotificationFlags(pushmessage.notificationFlagType);
		int defaults = 0;
		// alertType 0 maps to DEFAULT_ALL (-1), 1 to DEFAULT_SOUND, 2 to DEFAULT_VIBRATE, and 3 or
		// any other value to DEFAULT_LIGHTS.
		switch(pushmessage.alertType) {
			case 0:
				defaults = -1;
				break;
			case 1:
				defaults = 1;
				break;
			case 2:
				defaults = 2;
				break;
			case 3:
				defaults = 4;
				break;
			default:
				defaults = 4;
				break;
		}
		notification.defaults = defaults;
		// useDefaultAlerts overrides that choice with sound plus vibrate (3), and during the app's
		// silent time all defaults are cleared.
		if(pushmessage.useDefaultAlerts) {
			notification.defaults = 3;
			if(AppUtil.isSilentTime(context)) {
				notification.defaults = 0;
			}
		}
		PendingIntent pendingintent = null;
		// FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take this intent's extras,
		// so a reused request code carries the new message rather than stale data.
		if(isBroadcast) {
			pendingintent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		else {
			pendingintent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		if(!StringUtil.isEmpty(pushmessage.bigPicturePath)) {
			try {
				Bitmap bitmap = BitmapFactory.decodeFile(pushmessage.bigPicturePath);
				if(bitmap != null) {
					// Both the image view id and the layout id come from the app's resource
					// classes by reflection; both must exist and be positive or the whole
					// notification is dropped.
					Integer imageViewId = (Integer)loadResourceIds(stringTable[3], new String[] { stringTable[4] }).get(stringTable[4]);
					Integer layoutId = (Integer)loadResourceIds(stringTable[5], new String[] { stringTable[2] }).get(stringTable[2]);
					if(imageViewId != null && layoutId != null && imageViewId.intValue() > 0 && layoutId.intValue() > 0) {
						RemoteViews remoteviews = null;
						remoteviews = new RemoteViews(context.getPackageName(), layoutId.intValue());
						remoteviews.setImageViewBitmap(imageViewId.intValue(), bitmap);
						notification.contentView = remoteviews;
						notification.contentIntent = pendingintent;
					}
					else {
						PushLogger.warn();
						notification = null;
					}
				}
				else {
					PushLogger.warn();
					notification = null;
				}
			}
			catch(Exception exception) {
				PushLogger.errorWithStack();
				notification = null;
			}
		}
		else {
			// Without a big picture the standard title-and-content layout is used.
			notification.setLatestEventInfo(context, pushmessage.notificationTitle, pushmessage.notificationContent, pendingintent);
		}
		return notification;
	}

	/**
	 * Reads named int fields from the first nested class of the app's resource class (package name
	 * plus a suffix from the table) whose name contains classNamePart. If no nested class matches,
	 * the map is empty; if any step throws, the error is logged and the entries gathered so far
	 * are returned.
	 */
	public static HashMap loadResourceIds(String classNamePart, String fieldNames[]) {
		// An empty part or no field names is rejected with a NullPointerException rather than an
		// empty map.
		if(StringUtil.isEmpty(classNamePart) || fieldNames == null || fieldNames.length == 0) {
			throw new NullPointerException(stringTable[1]);
		}
		HashMap hashmap = new HashMap();
		try {
			Class nestedClasses[] = Class.forName(PushContext.appContext.getPackageName() + stringTable[0]).getDeclaredClasses();
			int index = 0;
			do {
				if(index >= nestedClasses.length) {
					return hashmap;
				}
				Class resourceClass = nestedClasses[index];
				// Only the first matching class is read; later ones containing the same text are
				// ignored.
				if(resourceClass.getName().contains(classNamePart)) {
					for(String fieldName : fieldNames) {
						Field field = resourceClass.getDeclaredField(fieldName);
						hashmap.put(fieldName, Integer.valueOf(field.getInt(fieldName)));
					}
					return hashmap;
				}
				index++;
			} while(true);
		}
		catch(Exception e) {
			PushLogger.errorWithStack();
			return hashmap;
		}
	}

	/**
	 * Cancels one notification by its exact id; a null context falls back to the shared
	 * application context.
	 */
	public static void cancelNotificationById(Context context, int i) {
		(new StringBuilder(stringTable[11])).append(i).toString();
		PushLogger.debug();
		if(context == null) {
			context = PushContext.appContext;
		}
		NotificationManager notificationmanager = (NotificationManager)context.getSystemService(stringTable[10]);
		notificationmanager.cancel(i);
	}

	public static void showNotification(Context context, PushMessage pushmessage) {
		long currentThreadId = Thread.currentThread().getId();
		long serviceThreadId = PushService.serviceThreadId;
		boolean onServiceThread = false;
		if(currentThreadId == serviceThreadId) {
			onServiceThread = true;
		}
		else {
			onServiceThread = false;
		}
		// calls from the service thread are handed to a separate thread
		if(onServiceThread) {
			PushLogger.info();
			(new Thread(new AsyncNotifier(context, pushmessage))).start();
		}
		else {
			// dispatchNotification can make blocking HTTP downloads, so it runs inline only when
			// the caller is not the service thread.
			dispatchNotification(context, pushmessage);
		}
	}

	/**
	 * Cancels the message's type-0 id, the same id sendNotification posts under, including any
	 * overrideMessageId.
	 */
	public static void cancelNotificationForMessage(Context context, PushMessage pushmessage, int i) {
		(new StringBuilder(stringTable[37])).append(pushmessage.messageId).toString();
		PushLogger.debug();
		if(context == null) {
			context = PushContext.appContext;
		}
		NotificationManager notificationmanager = (NotificationManager)context.getSystemService(stringTable[10]);
		notificationmanager.cancel(getNotificationId(pushmessage, 0));
	}

	/**
	 * Posts a notification in one of two ways. With useDefaultAlerts and isCustomNotification both
	 * set, a NotificationMessage is rendered through a style chosen by builderId and also
	 * announced by a custom broadcast, while any other message type is skipped; all other messages
	 * go through buildNotification. Both paths use the type-0 id, so a later message with the same
	 * key replaces the earlier one.
	 */
	public static void sendNotification(Context context, PushMessage pushmessage, boolean useAppIcon, boolean clickIntentFlag) {
		PushLogger.verbose();
		int notificationId = getNotificationId(pushmessage, 0);
		if(pushmessage.useDefaultAlerts && pushmessage.isCustomNotification) {
			NotificationManager notificationmanager = (NotificationManager)context.getSystemService(stringTable[10]);
			if(pushmessage instanceof NotificationMessage) {
				NotificationMessage notificationmessage = (NotificationMessage)pushmessage;
				String content = notificationmessage.notificationContent;
				String title = notificationmessage.notificationTitle;
				String extras = notificationmessage.extras;
				String packageName = null;
				if(StringUtil.isEmpty(notificationmessage.appPackage)) {
					packageName = context.getPackageName();
				}
				else {
					packageName = notificationmessage.appPackage;
				}
				// The map holds the content, plus title and extras when non-empty; it feeds both
				// the click intent and the custom broadcast.
				HashMap hashmap = new HashMap();
				hashmap.put(stringTable[19], content);
				if(!TextUtils.isEmpty(title)) {
					hashmap.put(stringTable[22], title);
				}
				if(!StringUtil.isEmpty(extras)) {
					hashmap.put(stringTable[15], extras);
				}
				// With empty content no notification is shown; only the custom broadcast goes out,
				// with id 0 so putExtras adds no id, and an empty style name.
				if(StringUtil.isEmpty(content)) {
					sendCustomBroadcast(context, hashmap, 0, "", packageName, pushmessage);
				}
				else {
					NotificationStyle notificationstyle = NotificationStyleFactory.getStyle(pushmessage.builderId);
					String styleName = notificationstyle.getStyleName();
					Notification notification = notificationstyle.createNotification(content, hashmap);
					if(notification != null && !StringUtil.isEmpty(content)) {
						PendingIntent pendingintent;
						if(!pushmessage.isRichPush()) {
							Intent intent = null;
							if(AppUtil.isReceiverDeclared(context, PushReceiver.class.getCanonicalName())) {
								// Each intent gets a random suffix on its action because
								// PendingIntents are matched by action, not extras; with request
								// code 0 and no flags, identical actions would make every
								// notification reuse the first one's extras.
								intent = new Intent((new StringBuilder(stringTable[13])).append(UUID.randomUUID().toString()).toString());
								intent.setClass(context, PushReceiver.class);
							}
							else {
								PushLogger.info();
								// When PushReceiver is not declared, an implicit action with the
								// target package as category is used instead.
								intent = new Intent(stringTable[14]);
								intent.addCategory(packageName);
							}
							putExtras(intent, hashmap, notificationId);
							intent.putExtra(stringTable[19], content);
							intent.putExtra(stringTable[21], packageName);
							if(!StringUtil.isEmpty(styleName)) {
								intent.putExtra(stringTable[16], styleName);
							}
							pendingintent = PendingIntent.getBroadcast(context, 0, intent, 0);
						}
						else {
							// Rich pushes open an activity directly, with the notification id as
							// request code so each message keeps its own PendingIntent.
							pendingintent = PendingIntent.getActivity(context, notificationId, AppUtil.buildClickIntent(context, pushmessage, false), PendingIntent.FLAG_UPDATE_CURRENT);
						}
						notification.contentIntent = pendingintent;
						// Flags and the sound-plus-vibrate fallback are applied only for built-in
						// styles; a custom style keeps what it set.
						if(!NotificationStyleFactory.isCustomStyle(pushmessage.builderId)) {
							notification.flags = getNotificationFlags(pushmessage.notificationFlagType);
							if(notification.defaults == 0) {
								notification.defaults = 3;
							}
						}
						if(AppUtil.isSilentTime(context)) {
							notification.defaults = 0;
						}
						notificationmanager.notify(notificationId, notification);
						// The queue keeps posting order; an id already queued keeps its original
						// place.
						if(!pendingNotificationIds.contains(notificationId)) {
							pendingNotificationIds.offer(Integer.valueOf(notificationId));
						}
						// The limit comes from settings and defaults to Integer.MAX_VALUE, so
						// nothing is trimmed unless it is set. Example: limit 2 with ids A and B
						// queued, posting C makes the size 3, so A is polled and cancelled.
						if(pendingNotificationIds.size() > SettingsUtil.getInt(context, stringTable[12], 0x7fffffff)) {
							try {
								int oldestId = ((Integer)pendingNotificationIds.poll()).intValue();
								if(oldestId != 0) {
									notificationmanager.cancel(oldestId);
								}
							}
							catch(Exception exception) {
								PushLogger.error();
							}
						}
						PushStatistics.report(pushmessage.messageId, 1018, context);
						sendCustomBroadcast(context, hashmap, notificationId, styleName, packageName, pushmessage);
					}
					else {
						PushLogger.warnWithTag(stringTable[17], stringTable[18]);
					}
				}
			}
		}
		else {
			NotificationManager notificationmanager = (NotificationManager)context.getSystemService(stringTable[10]);
			Notification notification = null;
			// Messages with actions get a broadcast intent carrying the whole message, which
			// buildNotification wraps with getBroadcast; others open the click intent as an
			// activity.
			if(pushmessage.notificationActions != null && pushmessage.notificationActions.size() > 0) {
				Intent intent = new Intent();
				intent.putExtra(stringTable[8], pushmessage);
				intent.setAction(stringTable[24]);
				intent.addCategory(stringTable[23]);
				notification = buildNotification(context, notificationId, intent, pushmessage, useAppIcon, true);
			}
			else {
				Intent intent = null;
				intent = AppUtil.buildClickIntent(context, pushmessage, clickIntentFlag);
				notification = buildNotification(context, notificationId, intent, pushmessage, useAppIcon, false);
			}
			if(pushmessage instanceof NotificationMessage) {
				((NotificationMessage)pushmessage).messageContent.length();
			}
			// A null result means buildNotification could not load its big picture, so nothing is
			// posted.
			if(notification == null) {
				PushLogger.warn();
			}
			else if(useAppIcon || TextUtils.isEmpty(pushmessage.iconUrl)) {
				PushStatistics.report(pushmessage.messageId, 1018, context);
				notificationmanager.notify(notificationId, notification);
			}
			else {
				DelayedNotifier delayednotifier = new DelayedNotifier(context.getMainLooper(), notification, notificationmanager);
				String iconPath = context.getFilesDir().getAbsolutePath() + stringTable[20];
				HttpUtil.downloadToFile(pushmessage.iconUrl, iconPath, new ImageDownloadCallback(delayednotifier, notificationId, pushmessage));
			}
		}
	}

	/**
	 * Cancels both ids a key can produce, at type offsets 0 and 1, since the caller has only the
	 * key and not the type it was posted under.
	 */
	public static void cancelNotificationByKey(Context context, String s) {
		(new StringBuilder(stringTable[9])).append(s).toString();
		PushLogger.debug();
		if(context == null) {
			context = PushContext.appContext;
		}
		NotificationManager notificationmanager = (NotificationManager)context.getSystemService(stringTable[10]);
		notificationmanager.cancel(hashNotificationId(s, 0));
		notificationmanager.cancel(hashNotificationId(s, 1));
	}

	/**
	 * Announces a notification to the target package with a broadcast that only receivers holding
	 * the permission named after that package can get. Rich NotificationMessages also carry their
	 * rich URL and their resource files placed under the message's resource directory.
	 */
	private static void sendCustomBroadcast(Context context, Map map, int notificationId, String styleName, String packageName, PushMessage pushmessage) {
		PushLogger.debugWithTag(stringTable[17], stringTable[33]);
		Intent intent = new Intent(stringTable[31]);
		putExtras(intent, map, notificationId);
		if(!StringUtil.isEmpty(styleName)) {
			intent.putExtra(stringTable[16], styleName);
		}
		if(pushmessage.isRichPush() && pushmessage instanceof NotificationMessage) {
			NotificationMessage notificationmessage = (NotificationMessage)pushmessage;
			// The prefix is stripped from richUrl on the message object itself, so the change
			// persists for later users of the message.
			if(notificationmessage.richUrl.startsWith(stringTable[32])) {
				notificationmessage.richUrl = notificationmessage.richUrl.replaceFirst(stringTable[32], "");
			}
			intent.putExtra(stringTable[29], notificationmessage.richUrl);
			if(notificationmessage.resourceFiles != null && notificationmessage.resourceFiles.size() > 0) {
				StringBuilder stringbuilder = new StringBuilder();
				String resourceDir = PathUtil.getMessageResourceDir(context, pushmessage.messageId);
				Iterator iterator = notificationmessage.resourceFiles.iterator();
				do {
					if(!iterator.hasNext()) {
						intent.putExtra(stringTable[30], stringbuilder.toString());
						break;
					}
					String file = (String)iterator.next();
					// Entries starting with the given prefix are reduced to their file name before
					// the resource directory is prepended.
					if(file.startsWith(stringTable[34])) {
						file = FileUtil.getFileName(file);
					}
					if(StringUtil.isEmpty((new StringBuilder()).append(stringbuilder).toString())) {
						stringbuilder.append(resourceDir).append(file);
					}
					else {
						stringbuilder.append("").append(resourceDir).append(file);
					}
				} while(true);
			}
		}
		// The category limits delivery to components filtering on that package.
		intent.addCategory(packageName);
		context.sendBroadcast(intent, (new StringBuilder(String.valueOf(packageName))).append(stringTable[28]).toString());
	}

    /**
     * Copies each map entry into the intent as a string extra; values must be Strings or the cast
     * throws. The id is added only when non-zero, so the content-less broadcast carries none.
     */
    private static void putExtras(Intent intent, Map extras, int notificationId)
    {
        Set keys = extras.keySet();
        Iterator iterator = keys.iterator();
        while (true)
        {
            if (!iterator.hasNext())
            {
                if (notificationId != 0)
                    intent.putExtra(stringTable[6], notificationId);
                return;
            }
            String key = (String)iterator.next();
            intent.putExtra(key, (String)extras.get(key));
        }
    }

    /**
     * Resolves both paths canonically, which removes dot segments and resolves links, then checks
     * that the target starts with the base plus a separator. Example: base /data/m/1 and target
     * /data/m/10/x give false, since the prefix tested is /data/m/1/; target /data/m/1/../2
     * resolves to /data/m/2 and also fails.
     */
    private static boolean isInsideDir(String dir, String path) throws IOException
    {
        String base = new File(dir).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * Returns a single flag that replaces any flags already set: 1 gives FLAG_AUTO_CANCEL, 2
     * FLAG_NO_CLEAR, anything else FLAG_SHOW_LIGHTS.
     */
    private static int getNotificationFlags(int flagType)
    {
        int flags = Notification.FLAG_SHOW_LIGHTS;
        switch (flagType)
        {
            case 1:
                flags = Notification.FLAG_AUTO_CANCEL;
                break;
            case 2:
                flags = Notification.FLAG_NO_CLEAR;
                break;
            default:
                break;
        }
        return flags;
    }

    /**
     * A message with a cacheKey that is not yet marked cached must match a stored copy; that copy
     * is marked cached and work continues with the passed message, while a missing copy stops
     * everything. A non-negative displayType then broadcasts the message after any attached file
     * is fetched; a negative one fetches any big picture and calls sendNotification.
     */
    public static void dispatchNotification(Context context, PushMessage pushMessage) {
        PushMessage target;
        if(StringUtil.isEmpty(pushMessage.cacheKey) || pushMessage.isCached) target = pushMessage;
        else {
            PushMessage findCached = PushMessage.findCached(context, pushMessage);
            if(findCached == null) {
                PushLogger.error();
                target = null;
            }
            else {
                findCached.isCached = true;
                target = pushMessage;
            }
        }
        // The else below belongs to the displayType test, so a null target skips both branches.
        if(target != null) if(pushMessage.displayType >= 0) {
            PushMessage downloaded = downloadExtraFile(context, pushMessage);
            if(downloaded != null) {
                // Sent only if the file step did not fail; a message with no fileUrl passes
                // straight through.
                Intent intent = new Intent();
                intent.setAction(stringTable[7]);
                intent.putExtra(stringTable[8], pushMessage);
                context.sendBroadcast(intent);
            }
        }
        else if(downloadBigPicture(context, pushMessage) != null) sendNotification(context, pushMessage, false, false);
    }

    /**
     * Returns the message unchanged when it has no bigPictureUrl or the picture is already saved;
     * otherwise downloads it, saves it in the message directory and records the path and
     * downloaded flag so a repeat call skips the network. Any failure returns null, which makes
     * dispatchNotification skip the notification.
     */
    private static PushMessage downloadBigPicture(Context context, PushMessage pushMessage)
    {
        PushMessage result = pushMessage;
        if (!StringUtil.isEmpty(pushMessage.bigPictureUrl) && !pushMessage.bigPictureDownloaded)
        {
            PushLogger.info();
            byte[] data = HttpUtil.download(pushMessage.bigPictureUrl, 5,
                    5000L, 4);
            if (data != null)
            {
                try
                {
                    int lastIndex = pushMessage.bigPictureUrl.lastIndexOf("");
                    String fileName = pushMessage.bigPictureUrl.substring(1 + lastIndex);
                    String messageDir = PathUtil.getMessageDir(context, pushMessage.messageId);
                    String filePath = messageDir + fileName;
                    // The file is written only when its canonical path stays inside the message
                    // directory.
                    if (isInsideDir(messageDir, filePath) && FileUtil.saveFile(filePath, data, context))
                    {
                        pushMessage.bigPicturePath = filePath;
                        pushMessage.bigPictureDownloaded = true;
                        new StringBuilder(stringTable[25])
                                .append(filePath)
                                .toString();
                        PushLogger.verbose();
                    }
                    else
                    {
                        PushLogger.error();
                        result = null;
                    }
                } catch (Exception e) {
                    PushLogger.warnWithStack();
                    result = null;
                }
            }
            else
            {
                new StringBuilder(stringTable[27])
                        .append(pushMessage.bigPictureUrl)
                        .toString();
                PushLogger.warn();
                result = null;
            }
        }
        return result;
    }

    /**
     * Same download-and-save steps for fileUrl, storing the result in filePath. No URL returns the
     * message as is; a failed download, rejected path or save error returns null so no broadcast
     * follows. There is no flag here to skip a repeat download.
     */
    private static PushMessage downloadExtraFile(Context context, PushMessage pushMessage)
    {
        PushMessage result;
        if (StringUtil.isEmpty(pushMessage.fileUrl))
        {
            result = pushMessage;
            return result;
        }
        PushLogger.info();
        byte[] data = HttpUtil.download(pushMessage.fileUrl, 5,
                5000L, 4);
        if (data == null)
        {
            new StringBuilder(stringTable[26])
                    .append(pushMessage.filePath)
                    .toString();
            PushLogger.warn();
            return null;
        }
        try
        {
            int lastIndex = pushMessage.fileUrl.lastIndexOf("");
            String fileName = pushMessage.fileUrl.substring(1 + lastIndex);
            String messageDir = PathUtil.getMessageDir(context, pushMessage.messageId);
            String filePath = messageDir + fileName;
            if (isInsideDir(messageDir, filePath) && FileUtil.saveFile(filePath, data, context))
            {
                pushMessage.filePath = filePath;
                new StringBuilder(stringTable[25])
                        .append(filePath)
                        .toString();
                PushLogger.verbose();
                result = pushMessage;
            }
            else
            {
                PushLogger.error();
                result = null;
            }
        } catch (Exception e) {
            PushLogger.warnWithStack();
            result = null;
        }
        return result;
    }
}
