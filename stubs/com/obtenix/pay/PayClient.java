/*
 * Stand-in for a payment SDK: the shop's pay screen (activity/OrderPayActivity) hands it an order
 * to pay. The first commit carries no payment SDK and none can be had here, so this one charges
 * nothing and reaches no one: every payment answers "unpaid".
 */
package com.obtenix.pay;

public class PayClient {
	/** 支付结果: 已付款 */
	public static final String PAID = "9000";
	/** 支付结果: 未付款 */
	public static final String UNPAID = "6001";

	/**
	 * Pays the order's amount and answers the result code. An SDK call blocks until the user is
	 * done, so callers run it off the main thread.
	 */
	public String pay(String orderId, String amount) {
		return UNPAID;
	}
}
