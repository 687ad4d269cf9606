/*
 * Callback pair: onFailed carries no details; onError carries a RootPojo and the Throwable.
 */
package com.obtenix.chexian.https.network;

public interface IOnErrorCallBack {
	void onFailed();
	void onError(RootPojo res, Throwable e);
}
