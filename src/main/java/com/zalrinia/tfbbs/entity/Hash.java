/*
 * Holds two strings, formhash and hash, each with a getter and a setter.
 */
package com.zalrinia.tfbbs.entity;

/**
 * 用户在论坛上使用的hash
 */
public class Hash {

	private String formhash;
	private String hash;

	public String getFormhash() {
		return formhash;
	}

	public String getHash() {
		return hash;
	}

	public void setFormhash(String formhash) {
		this.formhash = formhash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

}
