package com.obtenix.chexian.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Window;

import com.lzy.okhttputils.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback that shows a progress dialog from onBefore until onAfter, unless setShowDialog(false).
 * The headers come from CommonCallback. The class argument is kept for the subclasses' signature;
 * they parse the response themselves.
 */
public abstract class DialogCallback<T> extends CommonCallback<T> {

    private Activity activity;
    private ProgressDialog dialog;
    private boolean isShowDialog = true;

    public DialogCallback(Activity activity, Class<T> clazz) {
        this.activity = activity;
    }

    public void setShowDialog(boolean isShowDialog) {
        this.isShowDialog = isShowDialog;
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        // 网络请求前显示对话框
        if (isShowDialog) {
            if (dialog == null) {
                dialog = new ProgressDialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.setMessage("请求网络中...");
            }
            dialog.show();
        }
    }

    @Override
    public void onAfter(boolean isFromCache, T t, Call call, Response response, Exception e) {
        super.onAfter(isFromCache, t, call, response, e);
        // 网络请求结束后关闭对话框
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
