/*
 * Request parameters kept in insertion order; getValue gives a value's text, or null when missing.
 */
package com.zalrinia.tfbbs.entity;

import java.util.LinkedHashMap;

/**
 * 请求参数，按加入的顺序提交。
 */
public class Parameters extends LinkedHashMap {

	public void add(String key, Object value) {
		put(key, value);
	}

	public String getValue(String key) {
		Object value = get(key);
		return value == null ? null : value.toString();
	}
}
