/*
 * Plain holder for one entry's start-time range, place, thread id, subject, author and uid, each
 * with a getter and a setter.
 */
package com.zalrinia.tfbbs.entity;

/**
 * 活动信息
 */
public class ActiveThum {
	/**
	 * Both start times are kept as strings, unparsed.
	 */
	private String starttimefrom;
	private String starttimeto;
	private String place;
	/**
	 * tid is held as an int, while uid is a String.
	 */
	private int tid;
	private String subject;
	private String author;
	private String uid;
	public String getAuthor() {
		return author;
	}
	public String getPlace() {
		return place;
	}
	public String getStarttimefrom() {
		return starttimefrom;
	}
	public String getStarttimeto() {
		return starttimeto;
	}
	public String getSubject() {
		return subject;
	}
	public int getTid() {
		return tid;
	}
	public String getUid() {
		return uid;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public void setPlace(String place) {
		this.place = place;
	}
	public void setStarttimefrom(String starttimefrom) {
		this.starttimefrom = starttimefrom;
	}
	public void setStarttimeto(String starttimeto) {
		this.starttimeto = starttimeto;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public void setTid(int tid) {
		this.tid = tid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	
	
	
	
}
