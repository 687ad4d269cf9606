/*
 * Checked exception with no fields or constructors of its own beyond the implicit default.
 */
package com.obtenix.chexian.https.task;

/***********************
 *
 * 网络连接不可用异常
 * 
 ***********************/
public class NetWorkNotAvailableException extends Exception {

	private static final long serialVersionUID = -2237148882606494674L;

}
