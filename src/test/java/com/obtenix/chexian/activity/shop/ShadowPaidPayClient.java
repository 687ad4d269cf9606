package com.obtenix.chexian.activity.shop;

import com.obtenix.pay.PayClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Test only: a payment that went through (the stand-in itself always answers unpaid). As a payment
 * provider does, it tells the back end (the stand-in server's notify path) that the order is paid.
 */
@Implements(PayClient.class)
public class ShadowPaidPayClient {

    @Implementation
    public String pay(String orderId, String amount) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("chexian.server") + "/pay/notify?orderId="
                    + URLEncoder.encode(orderId, "UTF-8") + "&amount=" + URLEncoder.encode(amount, "UTF-8")).openConnection();
            c.setRequestMethod("POST");
            c.getResponseCode();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return PayClient.PAID;
    }
}
