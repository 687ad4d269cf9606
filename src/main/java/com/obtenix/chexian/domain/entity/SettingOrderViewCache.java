/*
 * Caches the child views of one row view so that each lookup by id happens once. Built around a
 * base view, each getter checks its field and, on the first call, finds the child with
 * findViewById, casts it to the widget type and keeps it for later calls. The matching setters
 * replace a cached widget outright, so a later getter returns what was set instead of searching
 * the base view again. Swapping the base view through setBaseView does not clear widgets already
 * cached, so those references still point into the previous view.
 */
package com.obtenix.chexian.domain.entity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.widget.RemoteImageView;

public class SettingOrderViewCache {
    private View baseView;
    private RemoteImageView orderView_iv;
    private TextView order_title__tv;
    private TextView order_Content_tv;
    private Button order_state_btn;
    private TextView order_state_tv;
    private TextView order_pice_tv;
    private TextView order_count_tv;
    private RelativeLayout overRlayout;

    /**
     * The base view is stored as given, and no lookups happen until a getter is called.
     */
    public SettingOrderViewCache(View baseView) {

        this.baseView = baseView;
    }

    public View getBaseView() {
        return baseView;
    }

    public void setBaseView(View baseView) {
        this.baseView = baseView;
    }

    public RelativeLayout getOverRlayout() {
        // A null field means the view has not been looked up yet. Because findViewById returns
        // null for an id it cannot find, a missing view is searched for again on every call.
        if (overRlayout == null) {
            overRlayout = (RelativeLayout) baseView.findViewById(R.id.rl_order_main);
        }
        return overRlayout;
    }

    public void setOverRlayout(RelativeLayout overRlayout) {
        this.overRlayout = overRlayout;
    }

    public RemoteImageView getOrderView_iv() {
        if (orderView_iv == null) {
            // The cast must match the widget type the layout declares for this id, or a
            // ClassCastException is thrown here on first access.
            orderView_iv = (RemoteImageView) baseView.findViewById(R.id.order_left_imgview);
        }
        return orderView_iv;
    }

    public void setOrderView_iv(RemoteImageView orderView_iv) {
        this.orderView_iv = orderView_iv;
    }

    public TextView getOrder_title__tv() {
        if (order_title__tv == null) {
            order_title__tv = (TextView) baseView.findViewById(R.id.tv_order_top_item_title);
        }
        return order_title__tv;
    }

    public void setOrder_title__tv(TextView order_title__tv) {
        this.order_title__tv = order_title__tv;
    }

    public void setOrder_Content_tv(TextView order_Content_tv) {
        this.order_Content_tv = order_Content_tv;
    }

    public Button getOrder_state_Btn() {
        if (order_state_btn == null) {
            order_state_btn = (Button) baseView.findViewById(R.id.btn_order_item_order_state);
        }
        return order_state_btn;
    }

    /**
     * The parameter name differs from the field, but the value lands in order_state_btn, the field
     * that getOrder_state_Btn returns.
     */
    public void setOrder_state_Btn(Button order_state_iv) {
        this.order_state_btn = order_state_iv;
    }

    public TextView getOrder_state_tv() {
        if (order_state_tv == null) {
            order_state_tv = (TextView) baseView.findViewById(R.id.tv_order_item_order_state_text);
        }
        return order_state_tv;
    }

    public void setOrder_state_tv(TextView order_state_tv) {
        this.order_state_tv = order_state_tv;
    }

    public TextView getOrder_pice_tv() {
        if (order_pice_tv == null) {
            order_pice_tv = (TextView) baseView.findViewById(R.id.tv_order_item_price);
        }
        return order_pice_tv;
    }

    public void setOrder_pice_tv(TextView order_pice_tv) {
        this.order_pice_tv = order_pice_tv;
    }

    public TextView getOrder_count_tv() {
        if (order_count_tv == null) {
            order_count_tv = (TextView) baseView.findViewById(R.id.tv_order_item_order_count);
        }
        return order_count_tv;
    }

    public void setOrder_count_tv(TextView order_count_tv) {
        this.order_count_tv = order_count_tv;
    }


}
