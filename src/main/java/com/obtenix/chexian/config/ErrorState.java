package com.obtenix.chexian.config;

/**
 * 请求出错时 RootPojo.ErrMsg 的值(GalHttpRequest 填 e.toString())
 */
public class ErrorState {
	/** 网络超时 */
	public static final String SOKETOUTTIME = "java.net.SocketTimeoutException";
}
