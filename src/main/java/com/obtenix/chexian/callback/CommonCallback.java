/*
 * Adds auth headers before each request of a subclass is sent. The device id, a fixed app key and
 * the current time in seconds are joined and MD5-hashed. The text "deviceId:digest" is then
 * Base64-encoded into a Basic Authorization header, and the same seconds value is sent as a
 * Timestamp header.
 */
package com.obtenix.chexian.callback;

import com.obtenix.chexian.BiHuApplication;
import com.obtenix.chexian.https.MD5;
import com.obtenix.chexian.util.BASE64Encoder;
import com.obtenix.chexian.util.Util_App;
import com.lzy.okhttputils.callback.AbsCallback;
import com.lzy.okhttputils.request.BaseRequest;

public abstract class CommonCallback<T> extends AbsCallback<T> {

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        String device = Util_App.getDeviceId(BiHuApplication.getBaseApplication().getApplicationContext());
        String appkey = "YOUR_APP_SECRET";
        long Timestamp = System.currentTimeMillis() / 1000;
        String deviceMD5 = MD5.encryption(device + appkey + Timestamp);
        BASE64Encoder BASE64 = new BASE64Encoder();
        String deviceBASE64 = BASE64.encode((device + ":" + deviceMD5).getBytes());
        request.headers("Authorization", "Basic " + deviceBASE64).headers("Timestamp", "" + Timestamp);
    }
}
