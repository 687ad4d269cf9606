/*
 * Mutable holder for a request's outcome: response text in s, exception in e.
 */
package com.obtenix.chexian.https.task;

public final class HttpConnectTaskResult {
	public String s;
	public Exception e;

	public HttpConnectTaskResult() {
	}
}
