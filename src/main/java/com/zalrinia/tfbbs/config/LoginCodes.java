/*
 * Holds the string codes for three login failures. Each failure has several alias names that share
 * one value, so WRONG_CREDENTIALS equals LOGIN_FAILED and compares equal to it.
 */
package com.zalrinia.tfbbs.config;

/**
 * 登录失败的原因；同一种失败在两个登录界面下用不同的名字。
 */
public class LoginCodes {

	/** 用户名或密码错误 */
	public static final String LOGIN_FAILED = "1";
	public static final String WRONG_CREDENTIALS = LOGIN_FAILED;

	/** 请求失败或超时 */
	public static final String REQUEST_ERROR = "2";
	public static final String TIMEOUT = REQUEST_ERROR;
	public static final String LOGIN_TIMEOUT = REQUEST_ERROR;

	/** 取不到或校验不了 formhash */
	public static final String NO_FORM_HASH = "3";
	public static final String HASH_INVALID = NO_FORM_HASH;
	public static final String HASH_CHECK_FAILED = NO_FORM_HASH;
}
