/*
 * Stand-in for XGIOperateCallback of the Tencent XG push SDK (com.tencent.android.tpush), which no
 * registry serves. Only the members this app implements.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
