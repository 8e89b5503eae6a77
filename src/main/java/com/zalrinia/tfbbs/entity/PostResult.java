/*
 * Carries the messageval and messagestr strings with plain getters and setters; ReplyResult has
 * the same pair plus a tid.
 */
package com.zalrinia.tfbbs.entity;

public class PostResult {
	private String messageval;
	private String messagestr;
	public String getMessagestr() {
		return messagestr;
	}
	public String getMessageval() {
		return messageval;
	}
	public void setMessagestr(String messagestr) {
		this.messagestr = messagestr;
	}
	public void setMessageval(String messageval) {
		this.messageval = messageval;
	}
	
	
	
	
	

}
