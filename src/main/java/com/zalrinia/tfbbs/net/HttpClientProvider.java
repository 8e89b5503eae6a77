/*
 * Lazily builds one shared DefaultHttpClient on the first getInstance call, and getInstance is
 * synchronized so that concurrent first calls still create only one. The client waits 15 seconds
 * to connect and 30 seconds for data on a socket. Its pooling connection manager lets several
 * threads send requests through it at once.
 */
package com.zalrinia.tfbbs.net;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 全局共用一个可多线程使用的 HttpClient。
 */
public class HttpClientProvider {

	private static HttpClientProvider instance;

	private final DefaultHttpClient httpClient;

	private HttpClientProvider() {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 15000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		httpClient = new DefaultHttpClient(new PoolingClientConnectionManager(), params);
	}

	public static synchronized HttpClientProvider getInstance() {
		if (instance == null) {
			instance = new HttpClientProvider();
		}
		return instance;
	}

	public DefaultHttpClient getHttpClient() {
		return httpClient;
	}
}
