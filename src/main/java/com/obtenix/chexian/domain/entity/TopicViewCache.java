/*
 * Caches the views found inside one topic row. Each getter looks its child up by id on the first
 * call and returns the stored reference afterwards, searching again only while the result is still
 * null.
 */
package com.obtenix.chexian.domain.entity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenix.chexian.R;

public class TopicViewCache {
    private View baseView;
    private TextView titleContentView_tv;
    private ImageView picView_iv;
    private TextView subject_sell_tv;
    private ImageView zanView_iv;
    private RelativeLayout subject_zan_rl;

    /**
     * Keeps the row view whose children the getters search.
     */
    public TopicViewCache(View baseView) {
        this.baseView = baseView;
    }

    public ImageView getImageView(){
        if (picView_iv==null) {
            picView_iv=((ImageView) baseView.findViewById(R.id.img_subject_item_title_image));
        }
        return picView_iv;
    }

    public TextView getTitleContentView(){
        if (titleContentView_tv==null) {
            titleContentView_tv=((TextView) baseView.findViewById(R.id.tv_subject_item_title_content));
        }
        return titleContentView_tv;
    }

}
