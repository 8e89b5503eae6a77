/*
 * Rewrites image URLs on one host to its dynamic path and appends "_" plus the size, so 200 adds
 * "_200"; other URLs pass through unchanged.
 */
package com.zalrinia.tfbbs.utility;

public class DynamicImgUtil {

	public static String getThumImgUrl(String imgUrl, int imgSize) {
		String dynamicImgUrl="";
		imgUrl= imgUrl.replaceAll("http://img.scol.cn/data","http://img.scol.cn/dynamic/data");		
		if (imgUrl.startsWith("http://img.scol.cn")) {
			dynamicImgUrl = imgUrl + "_" + imgSize;
		} else {
			dynamicImgUrl = imgUrl;
		}
		return dynamicImgUrl;
	}

}
