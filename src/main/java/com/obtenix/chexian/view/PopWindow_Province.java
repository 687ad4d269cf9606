/*
 * Builds a full-width popup that lists the entries of UtilValuePairs.datas in a grid. The
 * constructor first fills dataList from that array. It then inflates the layout, wires the cancel
 * label to dismiss, and hands the list to the grid adapter. The caller's item-click listener
 * receives grid taps, so the caller decides what choosing an entry does.
 */
package com.obtenix.chexian.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.adapter.Adapter_Renewal_GD_Province;
import com.obtenix.chexian.util.UtilValuePairs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopWindow_Province extends PopupWindow {
    private TextView cancel = null;
    private View ll_view = null;
    private View_DGridView province_gd = null;
    private Adapter_Renewal_GD_Province adapter_renewal_gd_province = null;
    private List<Map<String,Object>> dataList = null;

    public PopWindow_Province(Context contex, AdapterView.OnItemClickListener onItemClickListener){
        // Must run first, because the adapter below is built from dataList, which stays null until
        // this fills it.
        loadDatas();
        LayoutInflater mLayoutInflater = (LayoutInflater)contex.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ll_view = mLayoutInflater.inflate(R.layout.view_popwindow_province,null);
        cancel = (TextView)ll_view.findViewById(R.id.popwindow_cancl);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        province_gd = (View_DGridView)ll_view.findViewById(R.id.gridview_province);
        adapter_renewal_gd_province = new Adapter_Renewal_GD_Province(contex,dataList);
        province_gd.setAdapter(adapter_renewal_gd_province);
        province_gd.setOnItemClickListener(onItemClickListener);
        this.setContentView(ll_view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes key events such as back while shown.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // ARGB colour: black with alpha 0xb0 (176 of 255), roughly 69% opaque, behind the content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
    }

    private void loadDatas(){
        dataList = new ArrayList<Map<String, Object>>();
        for (int i=0;i<UtilValuePairs.datas.length;i++){
            Map<String,Object> map = new HashMap<String, Object>();
            // Title is the text each cell displays; count stores the entry's index in datas (for
            // example, the third entry gets 2), so a clicked item can be mapped back to the array.
            map.put("Title",UtilValuePairs.datas[i]);
            map.put("count",i);
            dataList.add(map);
        }
    }
}
