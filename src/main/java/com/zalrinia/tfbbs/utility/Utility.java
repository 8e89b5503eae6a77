/*
 * Static helpers that form-encode request parameters, format Unix seconds as a local date and
 * time, and split notice text around its links.
 */
package com.zalrinia.tfbbs.utility;

import com.zalrinia.tfbbs.config.AppConfig;
import com.zalrinia.tfbbs.entity.Parameters;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utility {

	/** 表单编码，字符集为 AppConfig.CHARSET */
	public static String encodeParameters(Parameters params) {
		StringBuffer sb = new StringBuffer();
		Iterator it = params.entrySet().iterator();
		try {
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				// An ampersand goes before every pair but the first; {a=1, b=x y} encodes to
				// a=1&b=x+y.
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode((String) entry.getKey(), AppConfig.CHARSET));
				sb.append('=');
				// String.valueOf turns a null value into the text null before encoding.
				sb.append(URLEncoder.encode(String.valueOf(entry.getValue()), AppConfig.CHARSET));
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		return sb.toString();
	}

	/** seconds 为秒数 */
	public static String formatTime(long seconds) {
		// Seconds are scaled to milliseconds; 0 gives the epoch shown in the device's time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
	}

	/** 把提醒拆成几段，每个 <a …>…</a> 单独成段 */
	public static List splitNotify(String note) {
		List parts = new ArrayList();
		// The lazy .*? stops at the first closing tag, so two links stay separate, and DOTALL lets
		// a link span lines.
		Matcher m = Pattern.compile("<a .*?</a>", Pattern.DOTALL).matcher(note);
		int start = 0;
		while (m.find()) {
			parts.add(note.substring(start, m.start()));
			parts.add(m.group());
			start = m.end();
		}
		// The tail after the last link is always added, so text without links gives one part, and
		// a link at the very end leaves an empty last part.
		parts.add(note.substring(start));
		return parts;
	}
}
