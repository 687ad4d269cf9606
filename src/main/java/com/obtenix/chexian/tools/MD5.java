/*
 * Two names for the same MD5 call, so both give identical results for the same text.
 */
package com.obtenix.chexian.tools;

/**
 * MD5 摘要: 交给 https.MD5(小写十六进制)
 */
public class MD5 {

	public static String getMD5ofStr(String str) {
		return com.obtenix.chexian.https.MD5.encryption(str);
	}

	public static String encodeMD5String(String str) {
		return com.obtenix.chexian.https.MD5.encryption(str);
	}
}
