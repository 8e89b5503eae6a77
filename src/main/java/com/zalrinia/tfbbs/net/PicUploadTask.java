package com.zalrinia.tfbbs.net;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zalrinia.tfbbs.entity.CustomMultipartEntity;
import com.zalrinia.tfbbs.views.UploadProgressDialog;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;

/**
 * Uploads each file in order with one multipart POST per file, collecting returned ids into the
 * caller's list and driving a per-file progress dialog.
 */
public class PicUploadTask extends BaseTask {

	private List filePaths;

	private String uploadUrl;

	private Handler handler;

	private List uploadedIds;

	private int currentIndex = 0;

	private UploadProgressDialog progressDialog;

	/**
	 * Written before each request and read by ProgressForwarder to turn transferred bytes into a
	 * percentage; a zero length would make that division meaningless.
	 */
	long totalBytes;//该次请求消息实体总长度

	public PicUploadTask(Handler handler, String uploadUrl, Context context, List filePaths, List uploadedIds) {
		super(context);
		this.handler = handler;
		this.context = context;
		this.uploadUrl = uploadUrl;
		this.filePaths = filePaths;
		this.uploadedIds = uploadedIds;
		// The dialog is sized and shown from the constructor, so a task must be created on the UI
		// thread.
		progressDialog = new UploadProgressDialog(this.context, filePaths.size());
		progressDialog.show();
		apiClient = new HttpHelper(context);
	}

	/**
	 * The first parameter is the local file path and the second the target URL. The "uid" part
	 * carries the formhash argument and "hash" carries uid, so callers must pass them in that
	 * order.
	 */
	public String uploadFile(String url, String urll, String formhash, String uid) throws IOException {
		HttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		HttpPost httpPost = new HttpPost(urll);
		File file = new File(url);// 要上传的文件
		CustomMultipartEntity custom=new CustomMultipartEntity(new ProgressForwarder(this));
		// 把文件转换成流对象FileBody

		FileBody fileBody = new FileBody(file);
		custom.addPart("Filedata", fileBody);
		custom.addPart("uid", new StringBody(formhash));
		custom.addPart("hash", new StringBody(uid));
		// Read before execute so progress callbacks during sending already have a denominator.
		totalBytes = custom.getContentLength();
		httpPost.setEntity(custom);
		HttpResponse response = httpClient.execute(httpPost);
		HttpEntity resEntity = response.getEntity();
		System.out.println(response.getStatusLine());
		String reply = EntityUtils.toString(resEntity, "utf-8");
		// each file gets a client of its own, so its connections end with it
		httpClient.getConnectionManager().shutdown();
		return reply;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected List runInBackground(String... params) {
		for (int i = 0, len = filePaths.size(); i < len; i++) {
			try {
				// Stored in a field so that postProgress, on this thread, tags each update with the
				// row of the file being sent.
				currentIndex = i;
				String path = (String) filePaths.get(i);
				Log.i("pic", params[0] + "   " + params[1] + "   " + uploadUrl +"   "+path);
			   // params[0] and params[1] are required; fewer than two arguments throws outside the
			   // try blocks.
			   String result=	uploadFile(path,uploadUrl,params[1], params[0]);

				// The reply is pipe-separated with the code in field 1 and, on success, the id in
				// field 2; a reply with no code, such as an error page, is a server failure.
				String[] json = result.split("\\|");
				Log.i("pic", result);
				if (json.length < 2) {
					showFailure("上传失败，服务器异常", i);
					continue;
				}

				String cod = json[1];
				// Codes not listed here fall through silently and the file is neither added nor
				// marked failed.
				if (cod.equals("0")) {
					Log.i("pic", "add:  "+json[2]);
					uploadedIds.add(json[2]);
				} else if (cod.equals("1") || cod.equals("7") || cod.equals("2")) {
					showFailure("上传失败，图片类型不对", i);
				} else if (cod.equals("-1") || cod.equals("4") || cod.equals("3")) {
					showFailure("上传失败，图片太大，请先压缩图片", i);
				}
			} catch (ClientProtocolException e) {
				showFailure("上传失败，服务器异常", i);
				e.printStackTrace();
			} catch (IOException e) {
				showFailure("上传失败，服务器异常", i);
				e.printStackTrace();
			}
		}
		// The handler always receives "ok" once the loop ends, even if every file failed, so
		// callers should check uploadedIds.
		Bundle bundle = new Bundle();
		bundle.putString("data", "ok");
		Message msg = new Message();
		msg.setData(bundle);
		handler.sendMessage(msg);
		progressDialog.dismiss();
		return null;
	}

	@Override
	protected void handleResult(List list) {
		super.handleResult(list);
	}

	@Override
	protected void onProgressUpdate(Object... progress) {
		// Values from postProgress arrive as Integer[], which makes this cast hold.
		showProgress((Integer[]) progress);
	}

	/**
	 * Marks a file's row as failed. It is called on the upload thread, and the dialog's views are
	 * changed on the UI thread that made them.
	 */
	private void showFailure(final String text, final int which) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				progressDialog.setProgress(0);
				progressDialog.setLabelColorAndText(text, which, Color.RED);
			}
		});
	}

	protected void showProgress(Integer... values) {
		int index = values[0];
		progressDialog.updateProgress(index, values[1]);
	}

	// lets the upload listener publish progress from outside this class, with the file's row
	void postProgress(Integer... values) {
		publishProgress(new Integer[] { values[0], Integer.valueOf(currentIndex) });
	}

	@Override
	protected void onCancelled() {
		progressDialog.dismiss();
		super.onCancelled();
	}
	
}
