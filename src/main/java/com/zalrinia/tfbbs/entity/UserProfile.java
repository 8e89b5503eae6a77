/*
 * Plain holder for one user's profile: eleven private fields, three String and eight int, each
 * paired with a getter that returns it and a setter that stores its argument unchecked. Until a
 * setter runs the ints read 0 and the Strings null, so an unset uid can't be told apart from a uid
 * of 0.
 */
package com.zalrinia.tfbbs.entity;

public class UserProfile {
	private int activity;
	private String avatar;
	private int credits;
	private int extcredits1;
	private int friends;
	private String group;
	/**
	 * newpm and newprompt are separate counters; setting one never changes the other or any other
	 * field.
	 */
	private int newpm;
	private int newprompt;
	private int threads;
	private int uid;
	private String username;

	public int getActivity() {
		return activity;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getCredits() {
		return credits;
	}

	public int getExtcredits1() {
		return extcredits1;
	}

	public int getFriends() {
		return friends;
	}

	public String getGroup() {
		return group;
	}

	public int getNewpm() {
		return newpm;
	}

	public int getNewprompt() {
		return newprompt;
	}

	public int getThreads() {
		return threads;
	}

	public int getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public void setActivity(int activity) {
		this.activity = activity;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCredits(int credits) {
		this.credits = credits;
	}

	public void setExtcredits1(int extcredits1) {
		this.extcredits1 = extcredits1;
	}

	public void setFriends(int friends) {
		this.friends = friends;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public void setNewpm(int newpm) {
		this.newpm = newpm;
	}

	public void setNewprompt(int newprompt) {
		this.newprompt = newprompt;
	}

	public void setThreads(int threads) {
		this.threads = threads;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
