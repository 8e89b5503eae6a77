/*
 * Loads a drawable for a URL. It checks FileCache first, then an in-memory map of soft references,
 * and otherwise fetches the image through HttpHelper on a new thread. A cached image comes back
 * from loaDrawable at once. Otherwise loaDrawable returns null and the result reaches
 * ImageCallBack later through a Handler. The map is synchronized because loader threads write to
 * it while callers read it.
 */
package com.zalrinia.tfbbs.utility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalrinia.tfbbs.net.HttpHelper;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AsyncImageLoader {
	public static interface ImageCallBack {
		public void imageLoaded(Drawable drawable);
	}

	private static int BUFFER_SIZE = 8192;
	// 软引用缓存
	// 加载线程写入、界面线程读取
	public Map imageCache = Collections.synchronizedMap(new HashMap());
	protected HttpHelper httpClient;
	public AsyncImageLoader(Context context) {
		httpClient = new HttpHelper(context);
	}

	// 异步加载图片
	public Drawable loaDrawable(final String url, final ImageCallBack back) {
		Drawable drawable = FileCache.getInstance().getDrawable(url);
		if (drawable == null) {
			if (imageCache.containsKey(url)) {
				// The garbage collector may clear a soft reference under memory pressure. get()
				// then returns null, and the code falls through to fetch the image again.
				SoftReference softReference = (SoftReference) imageCache
						.get(url);
				drawable = (Drawable) softReference.get();
				if (drawable != null) {
					return drawable;
				}
			}
			// The Handler binds to the calling thread, so the callback runs there; that thread
			// must have a looper.
			final Handler handler = new Handler() {
			
				public void handleMessage(Message message) {
					back.imageLoaded((Drawable) message.obj);
				}
			};
			new Thread() {
				public void run() {
					Drawable drawable = loadImageFromUrl(url);
					// Even a null result is stored. Its soft reference yields null, so the next
					// call fetches again, and the callback also receives null.
					imageCache.put(url, new SoftReference(drawable));
					Message msg = handler.obtainMessage(0, drawable);
					handler.sendMessage(msg);
				}
			}.start();
			// Null here means the image is pending, not that it is missing.
			return null;
		} else {
			return drawable;
		}
	}

	// 加载图片
	public Drawable loadImageFromUrl(String url) {
		InputStream inputStream = null;
		Drawable drawable = null;
		// If the stream fails to open, inputStream stays null and the method returns null.
		try {
			inputStream = httpClient.openStream(url);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (inputStream != null) {
			try {
				// 读取图片文件
				drawable = Drawable.createFromStream(new BufferedInputStream(
						inputStream, BUFFER_SIZE), "src");
			} catch (OutOfMemoryError  e) {
			    System.out.println("溢出...");
				
			}
			finally{
			    if(inputStream!=null){
			        try {
                        inputStream.close();
                    } catch (IOException e) {
                        Log.e("imageLoad", "inputStream close failed");
                    }
			    }
			}
		}
		return drawable;
	}
}
