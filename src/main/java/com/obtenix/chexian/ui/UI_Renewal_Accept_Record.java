/*
 * Shows a panel with a list of records. Construction from XML inflates the layout, binds the list
 * view to an adapter and looks up the info and title containers. InitData then decides whether the
 * panel is shown and refills the adapter.
 */
package com.obtenix.chexian.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.obtenix.chexian.R;
import com.obtenix.chexian.adapter.Adapter_Renewal_Accept_Cell;
import com.obtenix.chexian.model.model_renewal.Model_Renewal_Accept_Detail;
import com.obtenix.chexian.view.View_DListViewTile;

import java.util.ArrayList;

/**
 * 承保记录
 */
public class UI_Renewal_Accept_Record extends LinearLayout {

    Context mcontext;

    private LayoutInflater inflater = null;

    private View_DListViewTile listview = null;
    private Adapter_Renewal_Accept_Cell cell = null;/** 适配器*/


    public LinearLayout ll_ly_info = null;
    public LinearLayout ll_title   = null;

    ArrayList<Model_Renewal_Accept_Detail> details = new ArrayList<Model_Renewal_Accept_Detail>();

    /**
     * Neither sets mcontext nor calls Init, so every view field stays null when the view is built
     * this way.
     */
    private UI_Renewal_Accept_Record(Context context) {
        super(context);
    }

    public UI_Renewal_Accept_Record(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mcontext = context;
        Init();
    }

    /**
     * 初始化UI
     */
    public void Init(){
        inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ui_renewal_accept_record, this);

        listview = (View_DListViewTile)findViewById(R.id.listview_accept_record);
        cell = new Adapter_Renewal_Accept_Cell(mcontext, details);
        listview.setAdapter(cell);
        ll_ly_info = (LinearLayout)findViewById(R.id.ll_ly_info);
        ll_title   = (LinearLayout)findViewById(R.id.ll_title);
    }

    /**
     * With isShow true, ll_ly_info is hidden and the list is left alone. With isShow false, a null
     * list changes nothing and an empty list hides the panel. A list of 3 items clears the
     * adapter, loads those 3 items and shows the panel.
     */
    public void InitData(Boolean isShow,ArrayList<Model_Renewal_Accept_Detail> details ){
        if (isShow){
            ll_ly_info.setVisibility(GONE);

        }else {
            if (null != details){
                if (details.size() != 0){
                    cell.clearList();
                    cell.updateTopicList(details);
                    ll_ly_info.setVisibility(VISIBLE);
                }else {
                    ll_ly_info.setVisibility(GONE);
                }
            }
        }

    }
}
