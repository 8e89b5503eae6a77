/*
 * Reads and writes values in one private SharedPreferences file named "config". Each getter opens
 * that file and returns a fixed default when the key is missing. writeConfig stores a value
 * according to its runtime type and commits it at once.
 */
package com.zalrinia.tfbbs.utility;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Map;

/**
 * 缓存配置文件
 */
public class ConfigUtil {

	// 配置文件名称
	private static String SYS_CONFIG_FILE_NAME = "config";

	/**
	 * These are key names for the getters and writeConfig below.
	 */
	public static String ENABLE_PUSH = "enablePush";

	public static String LAST_UPDATE_TIME = "lastupdate";

	public static boolean getBooleanConfig(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences(
				SYS_CONFIG_FILE_NAME, Activity.MODE_PRIVATE);

		// A missing key reads as true, so a flag stays on until false is written. A key stored as
		// another type makes getBoolean throw ClassCastException.
		return preferences.getBoolean(key, true);
	}
	
	public static Map getConfig(Context context){
		SharedPreferences preferences = context.getSharedPreferences(
				SYS_CONFIG_FILE_NAME, Activity.MODE_PRIVATE);
		return preferences.getAll();
	}
	

	public static int getIntConfig(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences(
				SYS_CONFIG_FILE_NAME, Activity.MODE_PRIVATE);

		// A missing key reads as 0; the long getter below does the same with 0L.
		return preferences.getInt(key, 0);
	}

	public static long getLongConfig(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences(
				SYS_CONFIG_FILE_NAME, Activity.MODE_PRIVATE);

		return preferences.getLong(key, 0L);
	}

	public static String getStringConfig(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences(
				SYS_CONFIG_FILE_NAME, Activity.MODE_PRIVATE);

		// A missing key reads as an empty string.
		return preferences.getString(key, "");
	}

	/**
	 * 写入参数
	 * 
	 * @param context
	 * @param key
	 *            参数名
	 * @param value
	 *            参数值
	 * @return
	 */
	public static boolean writeConfig(Context context, String key,
			Object value) {
		SharedPreferences preferences = context.getSharedPreferences(
				SYS_CONFIG_FILE_NAME, Activity.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// A null value writes nothing, but commit still runs and reports its result.
		if (null != value) {
			if (value instanceof String) {
				String s = (String) value;
				// An empty string is skipped, so any earlier value stays in place.
				if (s.length() > 0) {
					editor.putString(key, s);
				}
			} else if (value instanceof Integer) {
				editor.putInt(key, ((Integer) value).intValue());
			} else if (value instanceof Long) {
				editor.putLong(key, ((Long) value).longValue());
			} else if (value instanceof Float) {
				editor.putFloat(key, ((Float) value).floatValue());
			} else if (value instanceof Boolean) {
				editor.putBoolean(key, ((Boolean) value).booleanValue());
			}
		}
		// commit writes synchronously and returns true if the write succeeded.
		return editor.commit();
	}

}
