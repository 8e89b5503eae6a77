/*
 * Stores text and images as files under a folder named by AppConfig.APP_NAME on external storage:
 * JSON responses in json, images in img and upload pictures in upload, with each cached file named
 * from its URL. One lazily created instance is shared by all callers. Reads give an empty string
 * when a file is missing or can't be read. Writes print their failures and go on. clearAllData
 * removes the whole folder.
 */
package com.zalrinia.tfbbs.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.zalrinia.tfbbs.config.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件缓存：接口返回的 JSON 与下载的图片按 URL 存放在外部存储的应用目录下。
 */
public class FileCache {

	private static FileCache instance;

	public static synchronized FileCache getInstance() {
		if (instance == null) {
			instance = new FileCache();
		}
		return instance;
	}

	private File dir(String name) {
		File dir = new File(new File(Environment.getExternalStorageDirectory(),
				AppConfig.APP_NAME), name);
		// mkdirs runs on every access, so a folder removed by clearAllData is created again before
		// the next read or write.
		dir.mkdirs();
		return dir;
	}

	/** A URL becomes a file name by its hash. */
	private String fileName(String url) {
		// The length suffix keeps apart URLs whose hash codes collide but whose lengths differ; a
		// 20-character URL with hash 255 maps to ff_20.
		return Integer.toHexString(url.hashCode()) + "_" + url.length();
	}

	private String read(File file) {
		if (!file.exists()) {
			return "";
		}
		try {
			FileInputStream in = new FileInputStream(file);
			// The buffer is sized from file.length(), and the loop keeps reading until it is full,
			// because one read may return fewer bytes.
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			while (read < data.length) {
				read += in.read(data, read, data.length - read);
			}
			in.close();
			return new String(data, "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	private void write(File file, String text) {
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(text.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getJson(String url) {
		return read(new File(dir("json"), fileName(url)));
	}

	public void savaJsonData(String url, String json) {
		write(new File(dir("json"), fileName(url)), json);
	}

	/** 频道订阅顺序 */
	public String getchannelJson() {
		// dir("") is the app folder itself, so the channel order file sits beside the json, img
		// and upload folders.
		return read(new File(dir(""), AppConfig.CHANNEL_ORDER_FILE));
	}

	public void savachannelJsonData(String json) {
		write(new File(dir(""), AppConfig.CHANNEL_ORDER_FILE), json);
	}

	/** 图片 URL 对应的缓存文件路径 */
	public String getimgpaht(String url) {
		return new File(dir("img"), fileName(url)).getPath();
	}

	public void savaBmpData(String url, Bitmap bitmap) {
		try {
			FileOutputStream out = new FileOutputStream(getimgpaht(url));
			// PNG is lossless, so compress ignores the quality of 100.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** null when the image is not cached or can't be read. */
	public Drawable getDrawable(String url) {
		Bitmap bitmap = BitmapFactory.decodeFile(getimgpaht(url));
		return bitmap == null ? null : new BitmapDrawable(bitmap);
	}

	/** 上传前压缩的图片所在目录，以 / 结尾 */
	public String getStrImgPath() {
		return dir("upload").getPath() + "/";
	}

	public Bitmap getBmpByName(String name) {
		return BitmapFactory.decodeFile(getStrImgPath() + name);
	}

	public void clearAllData() {
		// Deleting the root removes all three subfolders and the channel order file together.
		delete(dir(""));
	}

	private void delete(File file) {
		// Children go first because File.delete only removes an empty directory; listFiles is null
		// for a plain file, which ends the recursion.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
