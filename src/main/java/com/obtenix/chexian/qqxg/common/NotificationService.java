/*
 * Lazily created singleton that keeps only the application context of the first caller.
 */
package com.obtenix.chexian.qqxg.common;

import android.content.Context;

/**
 * 信鸽推送通知的服务(单例)。
 */
public class NotificationService {
	private static NotificationService instance;
	private Context mContext;

	private NotificationService(Context context) {
		// Uses the application context, so the static instance does not keep an activity alive.
		mContext = context.getApplicationContext();
	}

	public static synchronized NotificationService getInstance(Context context) {
		if (instance == null) {
			instance = new NotificationService(context);
		}
		return instance;
	}
}
