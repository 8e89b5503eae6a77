/*
 * Plain holder for one list entry: five String fields and four int fields, each with a getter that
 * returns it and a setter that overwrites it as given. Nothing is checked, so negative counts are
 * stored, and until set the ints read 0 and the Strings null. Its fields overlap
 * PostsDetailThum's, but the two classes share no code.
 */
package com.zalrinia.tfbbs.entity;

public class PostsThum {
	private String dateline;
	private String des;
	private String imgUrl;
	private String lastpost;
	private String subject;
	private int displayorder;
	private int replies;
	private int tid;
	private int views;
	public String getDateline() {
		return dateline;
	}
	public String getDes() {
		return des;
	}
	public int getDisplayorder() {
		return displayorder;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public String getLastpost() {
		return lastpost;
	}
	public int getReplies() {
		return replies;
	}
	public String getSubject() {
		return subject;
	}
	public int getTid() {
		return tid;
	}
	public int getViews() {
		return views;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	public void setDes(String des) {
		this.des = des;
	}
	public void setDisplayorder(int displayorder) {
		this.displayorder = displayorder;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setLastpost(String lastpost) {
		this.lastpost = lastpost;
	}
	public void setReplies(int replies) {
		this.replies = replies;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public void setTid(int tid) {
		this.tid = tid;
	}
	public void setViews(int views) {
		this.views = views;
	}
	
	
	

}
