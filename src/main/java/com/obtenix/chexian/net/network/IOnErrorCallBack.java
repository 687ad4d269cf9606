/*
 * Defines two callbacks: one for an error with its payload and throwable, and one for a failure
 * with no details.
 */
package com.obtenix.chexian.net.network;

public interface IOnErrorCallBack {
	
	void onError(RootPojo errorObj, Throwable t);

	void onFailed();
}
