/*
 * Holds one section: a forum id, a name, a show flag and the nested ForumnavChild stored under
 * threadtypes.
 */
package com.zalrinia.tfbbs.entity;

/**
 * 综合分区中每个分区对应的内容
 */
public class Forumnav {

	private int fid;
	private String name;
	/**
	 * Starts false and changes only through setIsshow.
	 */
	private boolean isshow = false;
	private ForumnavChild threadtypes;

	public int getFid() {
		return fid;
	}

	public String getName() {
		return name;
	}

	public ForumnavChild getThreadtypes() {
		return threadtypes;
	}

	public boolean isIsshow() {
		return isshow;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	public void setIsshow(boolean isshow) {
		this.isshow = isshow;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setThreadtypes(ForumnavChild threadtypes) {
		this.threadtypes = threadtypes;
	}

}
