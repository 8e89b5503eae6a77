/*
 * Same messageval and messagestr pair as PostResult plus a tid, all kept as Strings, so tid needs
 * parsing before any numeric use, unlike the int tid in PostsThum.
 */
package com.zalrinia.tfbbs.entity;

public class ReplyResult {
	private String messageval;
	private String messagestr;
	private String tid;
	public String getMessageval() {
		return messageval;
	}
	public String getMessagestr() {
		return messagestr;
	}
	public String getTid() {
		return tid;
	}
	public void setMessageval(String messageval) {
		this.messageval = messageval;
	}
	public void setMessagestr(String messagestr) {
		this.messagestr = messagestr;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	
}
