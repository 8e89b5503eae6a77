/*
 * Serializable holder for one attachment's file name, attachment value and URL.
 */
package com.zalrinia.tfbbs.entity;

import java.io.Serializable;

/**
 * 帖子附件
 */
public class Attachment implements Serializable {

	/**
	 * A fixed id keeps Java serialization from deriving one from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 附件名
	 */
	private String filename;
	private String attachment;
	/**
	 * 附件URL
	 */
	private String url;

	public String getAttachment() {
		return attachment;
	}

	public String getFilename() {
		return filename;
	}

	public String getUrl() {
		return url;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
