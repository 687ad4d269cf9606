/*
 * Single-method callback interface whose implementers react to a load-more request.
 */
package com.obtenix.chexian.view;

public interface OnLoadNextListener {
    /**
     * 加载更多操作
     */
    public void onLoadNext();
}
