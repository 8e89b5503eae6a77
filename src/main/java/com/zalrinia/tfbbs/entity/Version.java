/*
 * Pairs an int version with a downloadUrl string; versions compare as plain ints, and an unset
 * version reads 0.
 */
package com.zalrinia.tfbbs.entity;

public class Version {
	private String downloadUrl;
	private int version;
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public int getVersion() {
		return version;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	
	
}
