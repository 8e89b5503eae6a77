/*
 * Stand-in for the push SDK (not served by any registry), with the members NotificationHelper calls.
 */
package cn.jpush.android.util;

public class PushLogger {
	public static void debug() {
	}

	public static void debugWithTag(String tag, String message) {
	}

	public static void error() {
	}

	public static void errorWithStack() {
	}

	public static void info() {
	}

	public static void verbose() {
	}

	public static void warn() {
	}

	public static void warnWithStack() {
	}

	public static void warnWithTag(String tag, String message) {
	}
}
