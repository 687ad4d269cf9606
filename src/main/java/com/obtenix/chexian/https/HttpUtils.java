package com.obtenix.chexian.https;

/**
 * work with the HttpClient
 * 
 *
 */
public class HttpUtils {

	/**
	 * 获取头部信息
	 *
	 * @param url 地址
	 * @param head 标识
	 * @return
	 */
	public static String getHttpHead(String url, String head) {
		String result = url.substring(0, url.indexOf(head));
		return result;
	}

	/**
	 * 获取分隔符之后的信息
	 *
	 * @param url 地址
	 * @param decollator 标识
	 * @return
	 */
	public static String getDecollatorAfterString(String url, String decollator) {
		String result = url.substring(url.indexOf(decollator) + 1, url.length());
		return result;
	}

	/**
	 * 替换地址中的页面名称
	 *
	 * @param url 地址
	 * @return
	 */
	public static String replaceUrlAdress(String url) {
		String tmpUrl = url;
		if (tmpUrl.indexOf("appshop") > -1) {
			tmpUrl = tmpUrl.replaceAll("appshop", "Quick");
		} else if (tmpUrl.indexOf("AppMrDetail") > -1) {
			tmpUrl = tmpUrl.replaceAll("AppMrDetail", "MeirongDetail");
		} else if (tmpUrl.indexOf("AppSsDetail") > -1) {
			tmpUrl = tmpUrl.replaceAll("AppSsDetail", "smallservicedetail");
		} else if (tmpUrl.indexOf("AppPennyList") > -1) {
			tmpUrl = tmpUrl.replaceAll("AppPennyList", "PennyList");
		}
		return tmpUrl;
	}
}
