/*
 * Downloads one file described by a DownloadInfo into a fixed folder, shows progress in a
 * notification, resumes from progress saved through DownloadDAO, and opens the package installer
 * when done. doDownload and doUpdate show a confirm dialog, or after pauseDownload resume at once,
 * and then start a thread running downLoadRunnable. That thread loads or creates the saved row,
 * requests the remaining byte range and writes it at the saved offset. It posts DOWN_UPDATE and
 * DOWN_OVER to mHandler, which redraws the progress bar or deletes the row and installs. progress,
 * info, interceptFlag and saveFileName are shared between the download thread and the handler's
 * thread.
 */
package com.zalrinia.tfbbs.utility;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.activity.ApplicationRecommendActivity;
import com.zalrinia.tfbbs.entity.DownloadInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager {	
	private final Context mContext;
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;

	private static final String savePath = "/sdcard/tfbbs/cache/updateapk/";
	/**
	 * Static, so all instances share it; run() sets it from the newest download, and installApk
	 * reads it.
	 */
	static String saveFileName;

	// 通知栏
	Notification notification;
	NotificationManager nm;
	// 下载对话框
	private Dialog noticeDialog;
	/**
	 * The process-wide instance returned by DownloadDAO.getInstance.
	 */
	final DownloadDAO downloadDAO;
	Handler downloadOverHandler;
	/**
	 * Volatile because pauseDownload sets it on the caller's thread while the download loop reads
	 * it; it also tells showNoticeDialog to resume without asking.
	 */
	volatile boolean interceptFlag = false;
	private Thread downLoadThread;
	/**
	 * Replaced on the download thread by the stored row when resuming.
	 */
	DownloadInfo info;
	Handler mHandler;
	int progress;
	/**
	 * Last percent drawn; the notification is redrawn only when progress rises above it.
	 */
	int oldProgress = 0;


	public DownloadManager(Context context,DownloadInfo info) {
		super();
		this.mContext=context;
		this.info=info;
		downloadDAO=DownloadDAO.getInstance(mContext);	
		initNotification();
		initHandlerForUpdateProgress();		
	}
	
	private void downloadApk() {
		// Each call starts a new thread; nothing here stops an earlier one.
		downLoadThread = new Thread(downLoadRunnable);
		downLoadThread.start();
	}	
	private void initHandlerForUpdateProgress() {
		
		// The no-argument Handler binds to the constructing thread's Looper, so the constructor
		// must run on a thread that has one.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case DOWN_UPDATE:
					if (progress > oldProgress) {
						notification.contentView.setProgressBar(R.id.downloadProgress, 100, progress, false);
						// The id is the hash of the file name, the same id run() passes to cancel.
						nm.notify(info.getName().hashCode(), notification);
						oldProgress=progress;
					}
					break;
				case DOWN_OVER:
					// Deleting the row first makes a later run for this url start fresh instead of
					// reporting it complete.
					downloadDAO.delete(info.getUrl());
					installApk();
					break;
				default:
					break;
				}
			};
		};
	}

	private void initNotification() {
		nm = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);  
		notification =new Notification();
		notification.tickerText ="下载";		
		notification.icon = R.drawable.download_tips;
		RemoteViews views =new RemoteViews(mContext.getPackageName(), R.layout.upload_progress);
		views.setImageViewResource(R.id.upload_logo, info.getIconId());		
		Intent intent = new Intent(mContext, ApplicationRecommendActivity.class);				
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,intent, 0);
		notification.contentIntent =contentIntent;
		notification.contentView = views;
	}
	
	final void installApk(){
		File apkfile = new File(saveFileName);
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),"application/vnd.android.package-archive");
		mContext.startActivity(i);	
	}
	
	final void showDownloadDialog(){
		downloadApk();
	}
	
	public void doDownload(){
		showNoticeDialog("下载提示","下载"+info.getName(),"现在下载", "以后再说");
	}
	
	public void doUpdate(){
		showNoticeDialog("更新提示","检测到有新版本,是否现在进行升级?","现在升级", "以后再说");
	}
	
	private void showNoticeDialog(String title,String msg,String positiveButton,String negativeButton) {
		// 构造对话框
		if(interceptFlag==true){
			// A paused download skips the dialog and starts a new thread, which resumes from the
			// saved completed size.
			interceptFlag=false;
			showDownloadDialog();			
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle(title);
			builder.setMessage(msg);
			builder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					showDownloadDialog();
				}
			});
			builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			noticeDialog = builder.create();
			noticeDialog.show();
		}		
	}
	

	public void pauseDownload(){
		// The loop checks this after each write, so it stops after the current chunk and the saved
		// size stays valid.
		interceptFlag=true;		
	}

	private final Runnable downLoadRunnable = new Runnable() {

		private void init() {
			HttpURLConnection conn = null;
			RandomAccessFile randOut= null;
			try {				
				URL url = new URL(info.getUrl());
				
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(5 * 1000);// 设置超时时间为5秒
				conn.setRequestMethod("GET");// 设置请求方式为"GET"
				// The content length becomes the end position; HttpURLConnection reports -1 when
				// the server sends no length.
				info.setEndPos(conn.getContentLength());
				// 一切正常时获取文件大小

				File savefile = new File(saveFileName);
				Log.v("downing",saveFileName);
				if(!savefile.exists()){
					savefile.createNewFile();
				}
				
				// "rwd" writes file content synchronously; setLength sizes the file to the full
				// length up front.
				randOut = new RandomAccessFile(savefile, "rwd");
				randOut.setLength(info.getEndPos());		
				List<DownloadInfo> infos = new ArrayList<DownloadInfo>();
				infos.add(info);
				downloadDAO.saveInfos(infos);
				
			} catch (Exception e) {
				// Failures are only logged, and run() then continues with info as it stands.
				e.printStackTrace();
			}finally{
				try {
					if (randOut != null) {
						randOut.close();
					}
					if (conn != null) {
						conn.disconnect();
					}
				} catch (Exception e) {
					e.printStackTrace();						
				}			
			}
		}

		@Override
		public void run() {
			// 先定下保存的文件和目录：init() 与安装都要用到
			File f = new File(savePath);
			if (!f.exists()) {
				f.mkdirs();
			}
			// getName drops any path part of the name, so "a/b.apk" is saved as savePath plus
			// "b.apk".
			saveFileName = savePath + new File(info.getName()).getName();
			// 查看下载信息，判断是否有下载信息。
			if (downloadDAO.isHasInfors(info.getUrl())) {
				// 如果有，取出下载信息
				info = (DownloadInfo) downloadDAO.getInfos(
						info.getUrl()).get(0);			
				// 如果，完成了
				if (info.getCompeleteSize() >= info.getEndPos()-1	) {
					nm.cancel(info.getName().hashCode());
					mHandler.sendEmptyMessage(DOWN_OVER);
					return;
				}
			} else {
				// 没有下载信息，再次初始化下载信息
				init();
			}
			int compeleteFileSize = info.getCompeleteSize();
			HttpURLConnection conn = null;
			RandomAccessFile randOut = null;
			InputStream inStream = null;
			try {
				Log.v("download", info.toString());
				System.out.println(info.toString());
				URL url = new URL(info.getUrl());
				conn = (HttpURLConnection) url.openConnection();
				// Identity encoding keeps the received bytes equal to file bytes, so offsets line
				// up with the saved size.
				conn.setRequestProperty("Accept-Encoding", "identity");
				// With start 0, completed 4096 and end 10000, this sends "bytes=4096-10000".
				conn.setRequestProperty("Range", "bytes="
						+ (info.getStartPos() + compeleteFileSize) + "-"
						+ info.getEndPos());
				conn.connect();
				inStream = conn.getInputStream();
				randOut = new RandomAccessFile(saveFileName, "rwd");
				// Seeks to the same offset the Range starts at, so resumed bytes follow the saved
				// ones.
				randOut.seek(info.getStartPos() + compeleteFileSize);
				byte buffer[] = new byte[1024];
				int length = 0;
				int readCount = 0;
				do {
					length = inStream.read(buffer);
					readCount = readCount + length;
					// readCount counts only this run's bytes, so 250 bytes of a 1000-byte file
					// give 25 even when resuming.
					progress = (int) (((float) readCount / (float) (info
							.getEndPos() - info.getStartPos())) * 100);
					info.setCompeleteSize(info.getCompeleteSize() + length);
					// The row is rewritten after every read, up to 1024 bytes, so a restart
					// resumes from the last chunk.
					mHandler.sendEmptyMessage(DOWN_UPDATE);
					// 更新数据库的中的下载信息
					downloadDAO.updataInfos(info.getThreadId(),
							info.getCompeleteSize(), info.getUrl());

					// 读到流末尾即下载完成
					if (length <= 0) {
						// read returns -1 at end of stream; DOWN_OVER makes the handler delete the
						// row and install.
						nm.cancel(info.getName().hashCode());
						mHandler.sendEmptyMessage(DOWN_OVER);
						if (downloadOverHandler != null) {
							downloadOverHandler.sendEmptyMessage(1);
						}
						break;
					}
					randOut.write(buffer, 0, length);
				} while (!interceptFlag);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				try {
					if (randOut != null) {
						randOut.close();
					}
					if (inStream != null) {
						inStream.close();
					}
					if (conn != null) {
						conn.disconnect();
					}
					// Closes the shared DAO's helper; synchronized with delete, which may run on
					// the handler's thread.
					downloadDAO.closeDb();
				} catch (IOException e) {
					e.printStackTrace();						
				}
							
			}		
		}
	};	
	
	/**
	 * Optional; it receives message 1 when the stream ends.
	 */
	public void setOverHandler(Handler downloadOverHandler) {
		this.downloadOverHandler = downloadOverHandler;
	}
	
}
