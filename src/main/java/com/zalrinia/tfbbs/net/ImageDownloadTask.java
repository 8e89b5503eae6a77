/*
 * Downloads one image url into its FileCache path in the background and skips the download when
 * that file already exists. The bytes are copied from HttpHelper.openStream through a 1 KB buffer.
 * On any exception the file is deleted, so a later run tries again. After the attempt, successful
 * or not, an empty message 0 goes to the handler.
 */
package com.zalrinia.tfbbs.net;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;

import com.zalrinia.tfbbs.utility.FileCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ImageDownloadTask extends BaseTask {
	Handler handler;

	private String url;

	Drawable drawable = null;

	public ImageDownloadTask(String url, Handler handler, Context context) {
		super(context);
		this.url = url;
		this.handler = handler;
		this.context = context;
	}

	@Override
	protected List runInBackground(String... params) {
		
			Log.i("download",url);
		
		InputStream inputStream = null;
		FileOutputStream fileStream = null;
		
		try {
			
			String imgUrl = FileCache.getInstance().getimgpaht(url);
			File file = new File(imgUrl);
			
			// 已缓存的图片不再下载
			if(!file.exists()){
				// The file exists from this point; a failed download deletes it below, so later runs
				// fetch it again.
				file.createNewFile();
				// openStream returns null when offline; the read below then throws, which lands in
				// the catch and deletes the empty file.
				inputStream = apiClient.openStream(url);
				fileStream = new FileOutputStream(file);
				
				byte[] mBuffer = new byte[1024];  
				
				int reached = 0;

				while((reached = inputStream.read(mBuffer))!=-1){
					
					fileStream.write(mBuffer, 0, reached);
					
				}
			}
		} catch (Exception e) {
			
			e.printStackTrace();
			// an empty or partial file would count as cached
			new File(FileCache.getInstance().getimgpaht(url)).delete();
		} finally {
			if (fileStream != null) {
				try {
					fileStream.close();
				} catch (IOException e1) {
					Log.e("imageLoad", "fileStream close failed");
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e1) {
					Log.e("imageLoad", "inputStream close failed");
				}
			}
		}

		// Sent after a failed download as well, so this message alone doesn't say whether the
		// image arrived.
		if (handler != null) {
			handler.sendEmptyMessage(0);
		}
		return null;
	}

	@Override
	protected void handleResult(List list) {
		super.handleResult(list);

	}
}
