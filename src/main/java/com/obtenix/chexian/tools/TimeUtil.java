/*
 * Formats epoch milliseconds as date-and-minute text in the default time zone, using a new
 * formatter on each call.
 */
package com.obtenix.chexian.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间文本
 */
public class TimeUtil {

	/** 毫秒时间 -> "yyyy-MM-dd HH:mm", 列表的刷新时间用 */
	public static String parserTime(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
	}
}
