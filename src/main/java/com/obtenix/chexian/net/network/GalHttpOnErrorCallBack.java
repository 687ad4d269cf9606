/*
 * Forwards onError to a DefaultOnErrorHandler built with the same context. That handler's methods,
 * like onFailed here, have empty bodies, so reported errors end without any action.
 */
package com.obtenix.chexian.net.network;

import android.content.Context;

public class GalHttpOnErrorCallBack implements IOnErrorCallBack {
	public static final String ERR_SESSION_EXPIRED = "0101";

	DefaultOnErrorHandler defaultOnErrorHandler;
	Context context;

	public GalHttpOnErrorCallBack(Context context) {
		this.context = context;

		defaultOnErrorHandler = new DefaultOnErrorHandler(context);

	}

	@Override
	public void onError(RootPojo errorObj, Throwable e) {

		// Delegates to the nested handler created in the constructor, which never leaves this
		// field null.
		defaultOnErrorHandler.onError(errorObj, e);

	}

	public static class DefaultOnErrorHandler implements IOnErrorCallBack {
		Context context;

		public DefaultOnErrorHandler(Context context) {
			this.context = context;
		}

		@Override
		public void onError(RootPojo errorObj, Throwable e) {

		}

		@Override
		public void onFailed() {
			
		}

	}

	@Override
	public void onFailed() {
		
	}

}
