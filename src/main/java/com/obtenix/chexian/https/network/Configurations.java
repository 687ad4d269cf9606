/*
 * Declares two base URL constants, implicitly public static final.
 */
package com.obtenix.chexian.https.network;

public interface Configurations {
    String BaseUrl = "http://api.sample.example";
    String BaseUrl02 = "http://api.sample.example";
}
