/*
 * Holds the fields of one notice: uid, author id, note text, dateline, an int id and a read flag.
 */
package com.zalrinia.tfbbs.entity;

/**
 * 通知的类，用于存放通知列表中每个通知的信息
 */
public class Notify {
	private String uid;
	private String authorid;
	private String note;
	/**
	 * dateline is kept as a string, unparsed.
	 */
	private String dateline;
	private int id;
	/**
	 * False until setIsread(true) is called.
	 */
	private boolean isread;
	public String getAuthorid() {
		return authorid;
	}
	public String getDateline() {
		return dateline;
	}
	public int getId() {
		return id;
	}
	public String getNote() {
		return note;
	}
	public String getUid() {
		return uid;
	}
	public boolean isIsread() {
		return isread;
	}
	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIsread(boolean isread) {
		this.isread = isread;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
}
