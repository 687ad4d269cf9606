/*
 * Static pass-through to HttpConnectHelper that reads a whole stream as text.
 */
package com.obtenix.chexian.tools;

import com.obtenix.chexian.https.network.HttpConnectHelper;

import java.io.IOException;
import java.io.InputStream;

/**
 * 读取输入流: 交给 HttpConnectHelper
 */
public class HttpConnectUtil {

	/** 按行读完并关闭流, 各行直接相连; 没有内容时为 null */
	public static String readToString(InputStream inputStream) throws IOException {
		return HttpConnectHelper.readToString(inputStream);
	}
}
