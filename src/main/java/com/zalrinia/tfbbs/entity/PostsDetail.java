/*
 * Mutable holder for one entry of a PostsDetailThum postlist: author name and id, a date string,
 * message text, an avatar string, an image list and an attachments map, each with a plain getter
 * and setter. Nothing is validated or copied; unset references read as null and authorid as 0.
 */
package com.zalrinia.tfbbs.entity;

import java.util.Map;

public class PostsDetail {
    private String avatar;
    private String[] imagelist;
    private String message;
    /**
     * Raw Map with no type arguments, so keys and values come back as Object and callers must cast
     * them.
     */
    private Map attachments;
    private int authorid;
    
	private String author;
	private String dateline;
	public String getAuthor() {
		return author;
	}
	public String getDateline() {
		return dateline;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	public Map getAttachments() {
		return attachments;
	}
	
	public String getMessage() {
		return message;
	}
	public int getAuthorid() {
		return authorid;
	}
	
	public String getAvatar(){
		return avatar;
	}
	public String[] getImagelist(){
		return imagelist;
	}
	public void setAttachments(Map attachments) {
		this.attachments = attachments;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	public void setAuthorid(int authorid) {
		this.authorid = authorid;
	}
	
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	
	public void setImagelist(String[] imagelist) {
		this.imagelist = imagelist;
	}
    
	
    
}
