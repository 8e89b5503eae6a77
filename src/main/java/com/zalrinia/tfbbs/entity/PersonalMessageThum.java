/*
 * Wraps a page of PersonalMessage entries with a formhash and a page number; setList keeps the
 * caller's own array, so later changes to that array show through here.
 */
package com.zalrinia.tfbbs.entity;

public class PersonalMessageThum {
	String formhash;
	PersonalMessage []list;
	int page;
	public String getFormhash() {
		return formhash;
	}
	public PersonalMessage[] getList() {
		return list;
	}
	public int getPage() {
		return page;
	}
	public void setFormhash(String formhash) {
		this.formhash = formhash;
	}
	public void setList(PersonalMessage[] list) {
		this.list = list;
	}
	public void setPage(int page) {
		this.page = page;
	}
	
	
}
