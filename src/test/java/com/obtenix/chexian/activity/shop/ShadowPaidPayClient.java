package com.obtenix.chexian.activity.shop;

import com.obtenix.pay.PayClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test only: a payment that went through (the stand-in itself always answers unpaid). */
@Implements(PayClient.class)
public class ShadowPaidPayClient {

    @Implementation
    public String pay(String orderId, String amount) {
        return PayClient.PAID;
    }
}
