/*
 * Wraps a string's bytes, in the platform default charset, as an in-memory InputStream.
 */
package com.zalrinia.tfbbs.utility;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class FileAccess {
	
	//String转换成InputStream
	public static InputStream String2InputStream(String str) {
			return new ByteArrayInputStream(str.getBytes());
	}

}
