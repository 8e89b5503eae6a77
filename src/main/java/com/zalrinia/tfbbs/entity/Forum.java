/*
 * Holds one favorites entry: a favorite id, a forum id, a form hash, an int isbook value and a
 * name.
 */
package com.zalrinia.tfbbs.entity;

/**
 * 收藏夹
 */
public class Forum {
	private int favid;
	private int fid;
	private String formhash;
	/**
	 * isbook is an int, not a boolean, so it is compared by number.
	 */
	private int isbook;
	private String name;

	public int getFavid() {
		return favid;
	}

	public int getFid() {
		return fid;
	}

	public String getFormhash() {
		return formhash;
	}

	public int getIsbook() {
		return isbook;
	}

	public String getName() {
		return name;
	}

	public void setFavid(int favid) {
		this.favid = favid;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	public void setFormhash(String formhash) {
		this.formhash = formhash;
	}

	public void setIsbook(int isbook) {
		this.isbook = isbook;
	}

	public void setName(String name) {
		this.name = name;
	}

}
