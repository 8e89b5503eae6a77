/*
 * Mutable record of one download piece: a thread id, start and end positions, a completed size, a
 * complete value, a URL, a name and an icon id. Each field has a getter and a setter, and toString
 * lists all eight fields. Positions and sizes are ints, so they cannot go past 2147483647.
 */
package com.zalrinia.tfbbs.entity;

public class DownloadInfo {

	private int threadId;
	private int startPos;
	private int endPos;
	private int compeleteSize;
	private int complete;
	private String url;
	private String name;
	private int iconId;
	/**
	 * Leaves every int at 0 and every string null, to be filled in through the setters.
	 */
	public DownloadInfo() {
		super();
	}
	/**
	 * Sets every field except complete, which stays 0 until setComplete is called.
	 */
	public DownloadInfo(int threadId, int startPos, int endPos,
			int compeleteSize, String url, String name, int iconId) {
		this.threadId = threadId;
		this.startPos = startPos;
		this.endPos = endPos;
		this.compeleteSize = compeleteSize;
		this.url = url;
		this.name = name;
		this.iconId = iconId;
	}
	public int getCompeleteSize() {
		return compeleteSize;
	}
	
	
	public int getComplete() {
		return complete;
	}
	public void setComplete(int complete) {
		this.complete = complete;
	}
	public int getEndPos() {
		return endPos;
	}
	
	public int getIconId() {
		return iconId;
	}
	public String getName() {
		return name;
	}
	
	public int getStartPos() {
		return startPos;
	}
	public int getThreadId() {
		return threadId;
	}
	public String getUrl() {
		return url;
	}
	public void setCompeleteSize(int compeleteSize) {
		this.compeleteSize = compeleteSize;
	}
	public void setEndPos(int endPos) {
		this.endPos = endPos;
	}
	public void setIconId(int iconId) {
		this.iconId = iconId;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public void setStartPos(int startPos) {
		this.startPos = startPos;
	}
	public void setThreadId(int threadId) {
		this.threadId = threadId;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	/**
	 * Prints every field as name=value inside DownloadInfo [...].
	 */
	@Override
	public String toString() {
		return "DownloadInfo [url=" + url + ", name=" + name + ", iconId="
				+ iconId + ", startPos=" + startPos + ", endPos=" + endPos
				+ ", compeleteSize=" + compeleteSize + ", threadId="
				+ threadId + ", complete=" + complete + "]";
	}
	
	
	
}
