/*
 * Plain static settings shared across the app, including the GBK text charset and a ten-day cache
 * lifetime of 864,000,000 ms.
 */
package com.zalrinia.tfbbs.config;

public class AppConfig {

	public static String PREFS_NAME = "config";

	public static String CHARSET = "GBK";

	public static String DATA_DIR = "/data/data/com.zalrinia";

	public static String CHANNEL_ORDER_FILE = "channelOrder.info";

	public static int TYPE_FIRST = 1;

	public static int TYPE_SECOND = 2;

	/** 应用名称 */
	public static String APP_NAME = "tfbbs";

	/** 缓存过期时间(10天) */
	public static long CACHE_EXPIRE_MS = 1000L * 60 * 60 * 24 * 10;
}
