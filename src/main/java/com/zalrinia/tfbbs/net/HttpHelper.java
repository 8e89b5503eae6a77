/*
 * Carries the app's HTTP traffic over the shared DefaultHttpClient from HttpClientProvider: get
 * returns a body as text, post sends encoded parameters and reads a reply that may be
 * gzip-compressed, fetchJson adds a file-cache fallback and hands the text to a Handler, and
 * openStream returns a raw stream. Each request first checks connectivity and, when offline, posts
 * a toast to the main thread and returns an empty string or null without connecting. get and post
 * attach the CookieStore held by DesireApp, and post saves the client's store back there
 * afterwards, so cookies carry from one request to the next.
 */
package com.zalrinia.tfbbs.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.zalrinia.tfbbs.application.DesireApp;
import com.zalrinia.tfbbs.config.AppConfig;
import com.zalrinia.tfbbs.entity.Parameters;
import com.zalrinia.tfbbs.utility.FileCache;
import com.zalrinia.tfbbs.utility.Utility;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * 通过网络访问数据
 * 
 */
public class HttpHelper {
	/**
	 * Used for the connectivity check, the toast and the DesireApp lookup; when null,
	 * isNetworkAvailable reports true.
	 */
	private Context context;
	/**
	 * Starting capacity of the buffer post builds its request body in; the buffer grows past it
	 * when needed.
	 */
	private static int bufferSize = 8192;

	private HttpHelper() {

	}

	public HttpHelper(Context context) {
		this.context = context;

	}

	/**
	 * Reads the whole entity as UTF-8 text, wrapping it in a GZIPInputStream when Content-Encoding
	 * contains gzip in any letter case. Lines are joined without their line breaks, so a body of
	 * a, newline, b comes back as ab. body is assigned only after the whole stream has been read,
	 * so an IOException or IllegalStateException partway through yields an empty string.
	 */
	private String readBody(HttpResponse res) {
		String body = "";
		StringBuffer sb = new StringBuffer();
		HttpEntity entity = res.getEntity();
		BufferedReader reader;
		try {
			InputStream in = entity.getContent();
			Header header = res.getFirstHeader("Content-Encoding");
			InputStream unzipStream = in;
			if (header != null) {
				String zh = header.getValue();
				zh = zh.toLowerCase();
				if (zh.indexOf("gzip") > -1) {
					// 如果是gzip压缩
					unzipStream = new GZIPInputStream(in);
				}
			}

			// 将输入流转为字符串
			reader = new BufferedReader(new InputStreamReader(unzipStream,
					"utf-8"));

			for (String s = reader.readLine(); s != null; s = reader.readLine()) {
				sb.append(s);
			}

			body = sb.toString();
		} catch (IllegalStateException e) {
		} catch (IOException e) {

		} finally {
			// gives the connection back to the shared client even when reading stopped midway
			EntityUtils.consumeQuietly(entity);
		}
		return body;
	}

	/**
	 * Returns the body decoded with AppConfig.CHARSET, or an empty string when offline, so callers
	 * can't tell offline from an empty reply. On IOException it logs, aborts the request to
	 * release the connection, and rethrows.
	 */
	public String get(String url) throws IOException {
		String body = "";
		HttpGet get = null;
		HttpClientProvider httpProvider = null;
		HttpEntity entity = null;
		if (!isNetworkAvailable()) {
			showNoNetwork();
			return "";
		}
		get = new HttpGet(url);
		DesireApp potato = (DesireApp) context.getApplicationContext();
		CookieStore cookies = potato.getCookieStore();
		httpProvider = HttpClientProvider.getInstance();
		DefaultHttpClient client = httpProvider.getHttpClient();
		// The client is shared, so the application's store is set on it again before each request.
		client.setCookieStore(cookies);
		try {
			HttpResponse res = client.execute(get);
			entity = res.getEntity();
			body = EntityUtils.toString(entity, AppConfig.CHARSET);
			entity.consumeContent();
		} catch (IOException e) {
			Log.e("ioexception", url, e);
			get.abort();
			throw e;
		}
		return body;
	}

	/**
	 * Returns the decoded reply, or an empty string when offline or after any caught exception. A
	 * content-type entry in params becomes the Content-Type header and is removed from the
	 * caller's Parameters object; without one, the header defaults to
	 * application/x-www-form-urlencoded.
	 */
	public String post(String url, Parameters params, Handler handler) {
		String body = "";
		HttpEntity entity;

		// 判断网络连接是否可用
		if (!isNetworkAvailable()) {
			showNoNetwork();
			return "";
		}
		DefaultHttpClient client = HttpClientProvider.getInstance().getHttpClient();
		HttpPost post = new HttpPost(url);
		String type = params.getValue("content-type");

		// 初始化有效载荷
		ByteArrayOutputStream baos = new ByteArrayOutputStream(bufferSize);
		if (type != null) {
			params.remove("content-type");
			post.setHeader("Content-Type", type);
		} else {
			post.setHeader("Content-Type", "application/x-www-form-urlencoded");
		}

		String paramString = Utility.encodeParameters(params);

		try {
			baos.write(paramString.getBytes(AppConfig.CHARSET));

			byte[] entityBytes = baos.toByteArray();
			baos.close();
			post.setEntity(new ByteArrayEntity(entityBytes));

			DesireApp potato = (DesireApp) this.context
					.getApplicationContext();
			CookieStore cookies = potato.getCookieStore();

			client.setCookieStore(cookies);

			HttpContext localContext = new BasicHttpContext();

			HttpResponse httpResponse = client.execute(post, localContext);
			// Only the status code is logged; the body is read and returned for any status, so
			// error replies reach callers as ordinary text.
			Log.i("post", httpResponse.getStatusLine().getStatusCode() + "");

			// 应该处理一下HTTP响应码之类的问题
			body = readBody(httpResponse);

			// Saving the client's store on DesireApp lets cookies set by this reply reach later
			// get and post calls.
			cookies = client.getCookieStore();
			localContext.setAttribute("http.cookie-store", cookies);
			potato.setCookieStore(cookies);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("ioexception", url, e);
		}

		return body;
	}

	/**
	 * On a non-empty result from get the text is saved in FileCache under the url; on an empty
	 * result or any exception the cached copy for that url is used instead. An empty url skips
	 * both steps. The handler always gets a Message, so it must not be null.
	 */
	public void fetchJson(String url, Handler handler) {

		String json = "";
		if (!url.equals("")) {
			try {
				json = get(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (json != null && !json.equals("")) {

				FileCache.getInstance().savaJsonData(url, json);
			} else {
				json = FileCache.getInstance().getJson(url);
			}

		}
		Bundle bundle = new Bundle();
		// Same key that JsonLoadTask and PostFormTask use, so one handler can read the result from
		// any of them.
		bundle.putString("data", json);
		Message msg = new Message();
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * Callers run on worker threads with no Looper, so the toast is made on the main one.
	 */
	private void showNoNetwork() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Toast.makeText(context, "无网络连接,请检查你的网络状况", Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	/**
	 * True when context is null; otherwise true only when an active network exists and reports
	 * itself available.
	 */
	public boolean isNetworkAvailable() {
		if (context == null)
			return true;
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo network = connectivity.getActiveNetworkInfo();
		if (network != null) {
			return network.isAvailable();
		}
		return false;
	}

	/**
	 * Returns the undecoded content stream, or null when offline. It sets no cookie store itself
	 * and never consumes the entity, so the caller owns the stream and must close it to free the
	 * connection.
	 */
	public InputStream openStream(String url) throws IOException {
		HttpGet get = null;
		HttpClientProvider httpProvider = null;
		HttpEntity entity = null;
		if (!isNetworkAvailable()) {
			showNoNetwork();
			return null;
		}
		get = new HttpGet(url);
		httpProvider = HttpClientProvider.getInstance();
		DefaultHttpClient client = httpProvider.getHttpClient();
		try {
			HttpResponse res = client.execute(get);
			entity = res.getEntity();
			return entity.getContent();

		} catch (IOException e) {
			Log.e("ioexception", url, e);
			throw e;

		}
	}

}
