/*
 * Stand-in for the push SDK (not served by any registry), with the members NotificationHelper calls.
 */
package cn.jpush.android.util;

import android.content.Context;

import java.io.FileOutputStream;

public class FileUtil {
	public static String getFileName(String path) {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public static boolean saveFile(String path, byte[] data, Context context) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			out.write(data);
			out.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
