/*
 * Binds insurance coverage items to two-column rows of coverage name and amount or limit text.
 * Unlike the daily table, this adapter picks the header by the item's id rather than by its
 * position. Any item whose getId() is 0 is drawn bold on the header background. So one header row,
 * several, or none can appear, depending on the ids in the list.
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
import com.obtenix.chexian.model.model_renewal.Model_Renewal_Insurance;

import java.util.ArrayList;

/**
 * 险种表: 险种 | 保额/责任限额, one row per item; the item with id 0 is the header.
 */
public class Adapter_Policy_Table extends BaseAdapter {

    /**
     * Held by reference, not copied, and indexed directly, so it must not be null.
     */
    ArrayList<Model_Renewal_Insurance> datas;
    private LayoutInflater mInflater;

    public Adapter_Policy_Table(Context context, ArrayList<Model_Renewal_Insurance> datas) {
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
            // A recycled row still carries the previous item's text and styling, so everything
            // below is reset on every bind.
            convertView = mInflater.inflate(R.layout.layout_policy_table_item, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_policy_name);
        TextView content = (TextView) convertView.findViewById(R.id.tv_policy_content);
        Model_Renewal_Insurance insurance = datas.get(i);
        name.setText(insurance.getName());
        content.setText(insurance.getContent());
        // 表头
        boolean isTitle = insurance.getId() == 0;
        // For example, with items [id 0 "险种", id 5 "车损险"], the first row is bold on the header
        // background and the second is normal on the cell background, whatever their order.
        int style = isTitle ? Typeface.BOLD : Typeface.NORMAL;
        name.setTypeface(null, style);
        content.setTypeface(null, style);
        // The background is reset both ways because the ListView may hand a former header view to
        // an ordinary item.
        convertView.setBackgroundResource(isTitle ? R.drawable.table_header_bg : R.drawable.table_cell_bg);
        return convertView;
    }
}
