/*
 * Feeds a grid in which each cell shows the "Title" value of one map in the list. The maps are
 * kept by reference, and getItem returns the whole map rather than the title.
 */
package com.obtenix.chexian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtenix.chexian.R;

import java.util.List;
import java.util.Map;

/**
 * 省份简称宫格: each cell shows the map's "Title".
 */
public class Adapter_Renewal_GD_Province extends BaseAdapter {

    List<Map<String, Object>> dataList;
    private LayoutInflater mInflater;

    public Adapter_Renewal_GD_Province(Context context, List<Map<String, Object>> dataList) {
        mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // The cell is inflated against the parent but not attached, so the layout parameters
            // declared in the cell XML take effect inside the grid.
            convertView = mInflater.inflate(R.layout.layout_renewal_gd_province_item, viewGroup, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.tv_province_title);
        // String.valueOf(Object) turns a missing or null "Title" into the text "null" rather than
        // throwing, and non-string values are shown through their toString.
        title.setText(String.valueOf(dataList.get(i).get("Title")));
        return convertView;
    }
}
