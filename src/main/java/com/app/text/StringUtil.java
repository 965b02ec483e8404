/*
 * Counts null, empty and whitespace-only strings as empty, since trim strips the whitespace.
 */
package com.app.text;

public class StringUtil {
	public static boolean isEmpty(String str){
		return str == null || "".equals(str.trim());
	}
}
