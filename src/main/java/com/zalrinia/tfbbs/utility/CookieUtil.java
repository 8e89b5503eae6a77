/*
 * Turns a cookie string of "name=value" pairs into a BasicCookieStore, with every cookie bound to
 * the given domain. Null or blank input returns null rather than an empty store.
 */
package com.zalrinia.tfbbs.utility;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

public class CookieUtil {
	 /**
		 * 转换成cookieStore
		 * @param cookieStr
		 * @param domain
		 * @return
		 */
	public static CookieStore string2CookieStore(String cookieStr,String domain){
		CookieStore cookieStore = null;
		if(cookieStr!=null && cookieStr.trim().length()>0){
			cookieStore = new BasicCookieStore();
			// "a=1; b=2": pairs end at ";", and a value may hold "=" itself
			String[] cookieStrArr = cookieStr.split(";");
			for(String ele : cookieStrArr){
				int eq = ele.indexOf('=');
				// A segment with no "=" is skipped.
				if (eq < 0) {
					continue;
				}
				String cookieName = ele.substring(0, eq).trim();
				// Both parts are trimmed, so " sid = x " gives the name "sid" and the value "x".
				String cookieValue = ele.substring(eq + 1).trim();
				BasicClientCookie cookie = new BasicClientCookie(cookieName,cookieValue);
				cookie.setDomain(domain);
				cookieStore.addCookie(cookie);
			}
		}
		// This stays null when the input is null or blank.
		return cookieStore;
	}
}
