/*
 * Binds daily-report entries to two-column table rows that show each entry's license number and
 * agent name. The row at position 0 is drawn as the header, with bold text on the header
 * background. Every other row uses normal text on the cell background. Whatever entry sits first
 * in the list becomes the header, so the caller must put the header entry there.
 */
package com.obtenix.chexian.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.model.model_renewal.Model_Message_Daily_ReInfo;

import java.util.ArrayList;

/**
 * 日报出单表: 车牌号 | 车险顾问, one row per item; row 0 is the header.
 */
public class Adapter_Daily_Table extends BaseAdapter {

    /**
     * Held by reference, not copied. getCount and getView index it directly, so the list must not
     * be null.
     */
    ArrayList<Model_Message_Daily_ReInfo> datas;
    private LayoutInflater mInflater;

    public Adapter_Daily_Table(Context context, ArrayList<Model_Message_Daily_ReInfo> datas) {
        mInflater = LayoutInflater.from(context);
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // Inflated without a parent, and a recycled row arrives with the previous entry's text
            // and style, which is why every field below is set on each call.
            convertView = mInflater.inflate(R.layout.layout_daily_table_item, null);
        }
        TextView license = (TextView) convertView.findViewById(R.id.tv_daily_license);
        TextView agent = (TextView) convertView.findViewById(R.id.tv_daily_agent);
        Model_Message_Daily_ReInfo info = datas.get(i);
        license.setText(info.getLicenseNo());
        agent.setText(info.getAdvAgentName());
        // 表头
        int style = i == 0 ? Typeface.BOLD : Typeface.NORMAL;
        // Style and background are set for every row, not only row 0, because a recycled header
        // view would otherwise keep its bold text and header background when reused for a data
        // row.
        license.setTypeface(null, style);
        agent.setTypeface(null, style);
        convertView.setBackgroundResource(i == 0 ? R.drawable.table_header_bg : R.drawable.table_cell_bg);
        return convertView;
    }
}
