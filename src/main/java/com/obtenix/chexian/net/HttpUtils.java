/*
 * Offers string helpers that cut a URL around a marker, and rewrite a few path names.
 */
package com.obtenix.chexian.net;

public class HttpUtils {

	/**
	 * 获取http网页中的域名地址
	 * 
	 * @param url
	 * @param head
	 * @return
	 */
	public static String getHttpHead(String url, String head) {
		int index = url.indexOf(head);
		String str = url.substring(0, index);
		return str;
	}

	/**
	 * 获取第一个分割线后面的字符串
	 * 
	 * @param url
	 * @param decollator
	 * @return
	 */
	public static String getDecollatorAfterString(String url, String decollator) {
		int index = url.indexOf(decollator);
		// Skips exactly one character after the match start, so for "a?b=1" with "?" the result is
		// "b=1"; if the separator is absent, index -1 makes this return the whole URL.
		String str = url.substring(index + 1, url.length());
		return str;
	}

	/**
	 * 格式化地址，兼容旧版本
	 * 
	 * @param url
	 * @return
	 */
	public static String replaceUrlAdress(String url) {
		// Only the first matching rule applies; replaceAll then replaces every occurrence of that
		// name.
		if (url.indexOf("appshop") > -1) {
			url = url.replaceAll("appshop", "Quick");
		} else if (url.indexOf("AppMrDetail") > -1) {
			url = url.replaceAll("AppMrDetail", "MeirongDetail");
		} else if (url.indexOf("AppSsDetail") > -1) {
			url = url.replaceAll("AppSsDetail", "smallservicedetail");
		} else if (url.indexOf("AppPennyList") > -1) {
			url = url.replaceAll("AppPennyList", "PennyList");
		}
		return url;
	}
}
