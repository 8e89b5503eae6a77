/*
 * Offers to download a recommended app's package and then opens the system installer for it.
 * doDownload shows a confirm dialog, and its positive button leads through showDownloadDialog to
 * downloadApk, which starts a background thread running mdownApkRunnable. That thread streams
 * info's target URL into one fixed file. It writes the percentage into the shared progress field
 * and posts DOWN_UPDATE, and mHandler then redraws the progress bar of notification id 3. At end
 * of stream the thread cancels that notification and posts DOWN_OVER, and the handler calls
 * installApk.
 */
package com.zalrinia.tfbbs.utility;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.entity.ApplicationRecommendInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ApplicationRecommendManager {
	final ApplicationRecommendInfo info;
	Notification notification ;
	NotificationManager nm;
	

	private final static String savePath = "/sdcard/tfbbs/cache/updateapk/";
	/**
	 * Every download goes to this same path, so each one overwrites the last.
	 */
	private final static String saveFileName = savePath+"scol.apk";
	private Dialog downloadDialog;

	private static final int DOWN_UPDATE = 1;

	private final String updateMsg = "安装";
	private Dialog noticeDialog;
	private final Context mContext;
	private final int DOWN_OVER = 2;

	private Thread downLoadThread;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds this object, so the
	 * notification updates and the install run there, not on the download thread.
	 */
	final Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				// The notification is redrawn only when the percentage rises. Reading 1 MB in
				// 1024-byte chunks posts about 1000 messages but causes at most 100 redraws.
				if(progress >oldProgress)
					{
						notification.contentView.setProgressBar(R.id.downloadProgress, 100, progress, false);
						nm.notify(3, notification);
						oldProgress = progress;
					}
				
				break;
			case DOWN_OVER:
				installApk();
				break;
			}
		}
	};

	public ApplicationRecommendManager(Context mContext, ApplicationRecommendInfo info,Notification notification,NotificationManager nm) {
		this.mContext = mContext;
		this.info = info;
		this.notification = notification;
		this.nm = nm;
	}
	/**
	 * The download thread writes progress, and the handler reads progress and oldProgress.
	 */
	int oldProgress = 0;
	boolean interceptFlag = false;
	int progress;
	private final Runnable mdownApkRunnable = new Runnable() {
		public void run() {
			URL url;
				try {
					url = new URL(info.getTargetUrl());
					HttpURLConnection conn = (HttpURLConnection) url
					.openConnection();
					// "identity" asks the server not to compress, so Content-Length counts the
					// same bytes the loop reads.
					conn.setRequestProperty("Accept-Encoding", "identity");
					conn.connect();
					// getContentLength returns -1 when the server sends no length, and the
					// percentage below divides by this value.
					int length = conn.getContentLength();
					InputStream ins = conn.getInputStream();
					File file = new File(savePath);
					if (!file.exists()) {
						file.mkdirs();
					}
					File ApkFile = new File(saveFileName);
					FileOutputStream outStream = new FileOutputStream(ApkFile);
					int count = 0;
					byte buf[] = new byte[1024];
					do {
						int numread = ins.read(buf);
						count += numread;
						// The percentage is the bytes read over the total. For example, count
						// 512000 of length 1024000 gives 50.
						progress = (int) (((float) count / length) * 100);
						// 更新进度
						mHandler.sendEmptyMessage(DOWN_UPDATE);
						// read returns -1 at end of stream, and only this branch posts DOWN_OVER.
						if (numread <= 0) {
							nm.cancel(3);
							// 下载完成通知安装
							mHandler.sendEmptyMessage(DOWN_OVER);
							break;
						}
						outStream.write(buf, 0, numread);
						
					} while (!interceptFlag);

					
					outStream.close();
					ins.close();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			

		}
	};

	private void downloadApk() {
		// Each call starts a new thread.
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	final void installApk() {
		File apkfile = new File(saveFileName);
		// If the file is missing, the method returns quietly without opening anything.
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		mContext.startActivity(i);
	}

	final void showDownloadDialog() {
			// This starts the download directly; no dialog is shown.
			downloadApk();
		}
	

	/**
	 * The dialog's title and message come from info.getText(). Only the positive button starts the
	 * download; the negative one just dismisses.
	 */
	private void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(info.getText());
		builder.setMessage("是否下载"+info.getText());
		builder.setPositiveButton("下载", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showDownloadDialog();
				
			}
		});
		builder.setNegativeButton("以后再说", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		noticeDialog = builder.create();
		noticeDialog.show();
	}


	public void doDownload() {
		showNoticeDialog();
	}
}
