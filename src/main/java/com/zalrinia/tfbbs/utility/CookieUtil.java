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
			String[] cookieStrArr = cookieStr.split(" ");
			for(String ele : cookieStrArr){
				String cookieName = ele.split("=")[0];
				String cookieValue = ele.split("=")[1];
				BasicClientCookie cookie = new BasicClientCookie(cookieName,cookieValue);
				cookie.setDomain(domain);
				cookieStore.addCookie(cookie);
			}
		}
		return cookieStore;
	}
}
