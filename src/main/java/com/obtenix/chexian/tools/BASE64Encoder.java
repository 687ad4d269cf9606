package com.obtenix.chexian.tools;

/**
 * 与 util.BASE64Encoder 相同
 */
public class BASE64Encoder extends com.obtenix.chexian.util.BASE64Encoder {
}
