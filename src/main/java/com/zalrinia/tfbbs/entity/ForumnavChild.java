/*
 * Holds an int required value and a raw Map of types whose key and value types are not fixed here.
 */
package com.zalrinia.tfbbs.entity;

import java.util.Map;

/**
 * 分区中嵌套的嵌套内容
 */
public class ForumnavChild {

	private int required;
	private Map types;

	public int getRequired() {
		return required;
	}

	public Map getTypes() {
		return types;
	}

	public void setRequired(int required) {
		this.required = required;
	}

	public void setTypes(Map types) {
		this.types = types;
	}

}
