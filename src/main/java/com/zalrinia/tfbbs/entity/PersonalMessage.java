/*
 * Plain mutable holder for one personal-message record: fourteen private fields, each with a
 * getter that returns it and a setter that overwrites it, with no checks or derived values. Until
 * a setter runs, int and long fields read as 0 and String fields as null, so an unset id can't be
 * told apart from a real zero.
 */
package com.zalrinia.tfbbs.entity;

public class PersonalMessage {
	private int authorid;
    private int isnew;
    /**
     * The only long field here, so it can carry values past the int range of the other numeric
     * fields.
     */
    private long lastdateline;
    private String lastsummary;
    private String message;
    private String msgfrom;
    private String msgformhead;
    private int msgfromid;
    private int plid;
    private int pmid;
    private int pmnum;
    private String subject;
    private int touid;
    private String tousername;
    
    
    
	public int getAuthorid() {
		return authorid;
	}
	public int getIsnew() {
		return isnew;
	}
	public long getLastdateline() {
		return lastdateline;
	}
	public String getLastsummary() {
		return lastsummary;
	}
	public String getMessage() {
		return message;
	}
	public String getMsgformhead() {
		return msgformhead;
	}
	public String getMsgfrom() {
		return msgfrom;
	}
	public int getMsgfromid() {
		return msgfromid;
	}
	public int getPlid() {
		return plid;
	}
	public int getPmid() {
		return pmid;
	}
	public int getPmnum() {
		return pmnum;
	}
	public String getSubject() {
		return subject;
	}
	public int getTouid() {
		return touid;
	}
	public String getTousername() {
		return tousername;
	}
	/**
	 * Setters store the argument as given; a zero or negative id is kept without complaint.
	 */
	public void setAuthorid(int authorid) {
		this.authorid = authorid;
	}
	public void setIsnew(int isnew) {
		this.isnew = isnew;
	}
	public void setLastdateline(long lastdateline) {
		this.lastdateline = lastdateline;
	}
	public void setLastsummary(String lastsummary) {
		this.lastsummary = lastsummary;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setMsgformhead(String msgformhead) {
		this.msgformhead = msgformhead;
	}
	public void setMsgfrom(String msgfrom) {
		this.msgfrom = msgfrom;
	}
	public void setMsgfromid(int msgfromid) {
		this.msgfromid = msgfromid;
	}
	public void setPlid(int plid) {
		this.plid = plid;
	}
	public void setPmid(int pmid) {
		this.pmid = pmid;
	}
	public void setPmnum(int pmnum) {
		this.pmnum = pmnum;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public void setTouid(int touid) {
		this.touid = touid;
	}
	public void setTousername(String tousername) {
		this.tousername = tousername;
	}

    
    
}
