/*
 * Holds a single enablePush flag, which reads false until setEnablePush is called.
 */
package com.zalrinia.tfbbs.entity;

public class SysConfig {
	private boolean enablePush;

	public boolean isEnablePush() {
		return enablePush;
	}

	public void setEnablePush(boolean enablePush) {
		this.enablePush = enablePush;
	}

}
