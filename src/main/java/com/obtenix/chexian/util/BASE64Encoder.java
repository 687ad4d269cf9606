package com.obtenix.chexian.util;

import android.util.Base64;

/**
 * Base64 编码(不换行), 用于 Authorization 头
 */
public class BASE64Encoder {

    public String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
