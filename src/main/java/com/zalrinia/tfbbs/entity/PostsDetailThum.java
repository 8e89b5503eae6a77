/*
 * Holds a set of summary fields plus a PostsDetail array, with plain getters and setters.
 * PostFormTask builds one from JSON through JSONUtils.fromJSON and reads only getFormhash from it,
 * so that path works even when the other fields stay unset.
 */
package com.zalrinia.tfbbs.entity;

public class PostsDetailThum {
	private String dataline;
	private String des;
	private String formhash;
	private String imgUrl;
	/**
	 * setPostlist stores the caller's array itself with no copy; a null array stays null and is
	 * returned as null.
	 */
	private PostsDetail[] postlist;
	private int replies;
	private String subject;
	private int tid;
	private int views;
	public String getDataline() {
		return dataline;
	}
	public String getDes() {
		return des;
	}
	public String getFormhash() {
		return formhash;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public PostsDetail[] getPostlist() {
		return postlist;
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
	public void setDataline(String dataline) {
		this.dataline = dataline;
	}
	public void setDes(String des) {
		this.des = des;
	}
	public void setFormhash(String formhash) {
		this.formhash = formhash;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setPostlist(PostsDetail[] postlist) {
		this.postlist = postlist;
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
