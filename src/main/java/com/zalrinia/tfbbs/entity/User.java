/*
 * Plain holder for a stored user name and password, set and read through its accessors.
 */
package com.zalrinia.tfbbs.entity;

/**
 * 保存的登录凭据。
 */
public class User {
	private String uname;
	private String upwd;
	public String getUname() {
		return uname;
	}
	public String getUpwd() {
		return upwd;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public void setUpwd(String upwd) {
		this.upwd = upwd;
	}
}
