/*
 * Binds renewal follow-up records to ListView rows. Each row shows the agent name, creation time,
 * next callback time and remark, plus the intended insurer named from a numeric company code and
 * the outcome named from a status code. Each row keeps the text colors its layout was inflated
 * with and restores them on every bind, before any branch may set green, so a recycled row does
 * not keep a previous row's green. clearList empties the constructor's list in place, and
 * updateTopicList appends to it.
 */
package com.obtenix.chexian.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.BiHuApplication;
import com.obtenix.chexian.model.model_renewal.Model_Renewal_Accept_Detail;

import java.util.ArrayList;

public class Adapter_Renewal_Accept_Cell extends BaseAdapter {

    ArrayList<Model_Renewal_Accept_Detail> details;
    private LayoutInflater mInflater;
    Context mcontext = null;

    /**
     * Keeps the caller's list by reference, so clearList and updateTopicList change that same
     * list.
     */
    public Adapter_Renewal_Accept_Cell(Context context,
                                       ArrayList<Model_Renewal_Accept_Detail> details) {
        mInflater = LayoutInflater.from(context);
        this.mcontext = context;
        this.details = details;
    }

    public void clearList() {
        if (details != null) {
            details.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * With no list yet the argument is adopted as it is; a null argument only refreshes.
     */
    public void updateTopicList(ArrayList<Model_Renewal_Accept_Detail> list_subjects) {
        if (details == null) {
            details = list_subjects;
        } else {
            if (list_subjects == null) {
                notifyDataSetChanged();
                return;
            } else {
                details.addAll(list_subjects);
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int i) {
        return details.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ui_renewal_accept_cell,
                    null);
            holder = new ViewHolder();

            holder.item_name = (TextView) convertView
                    .findViewById(R.id.renewal_name);
            holder.item_time= (TextView) convertView
                    .findViewById(R.id.tv_accept_time);
            holder.item_intention= (TextView) convertView
                    .findViewById(R.id.tv_accept_result_content);

            holder.item_company = (TextView) convertView
                    .findViewById(R.id.tv_accept_company_content);
            // Read once per inflated row, before any setTextColor call, so they hold the layout's
            // own colors rather than a green set later.
            holder.company_colors = holder.item_company.getTextColors();
            holder.intention_colors = holder.item_intention.getTextColors();

            holder.item_bz = (TextView) convertView
                    .findViewById(R.id.tv_accept_bz_content);

            holder.item_nexttime=(TextView)convertView
                    .findViewById(R.id.tv_custom_nexttime_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.item_name.setText(details.get(i).getAgentName());
        // Only codes 0, 1, 2, 3 and 10 have a name. Any other code shows no company.
        holder.item_company.setTextColor(holder.company_colors);
        switch (details.get(i).getIntentionCompany()){
            case 2:
                holder.item_company.setText("人保车险");
                break;
            case 10:
                holder.item_company.setText("英大泰和车险");
                break;
            case 0:
                holder.item_company.setText("平安车险");
                // The color is read through the application context rather than mcontext. Only
                // code 0 sets green here; other codes keep the row's inflated color.
                holder.item_company.setTextColor(BiHuApplication.getBaseApplication().getApplicationContext().getResources().getColor(R.color.green));
                break;
            case 3:
                holder.item_company.setText("中国人寿车险");
                break;
            case 1:
                holder.item_company.setText("太平洋车险");
                break;
            default:
                holder.item_company.setText("");
        }
        holder.item_nexttime.setText(details.get(i).getRecall_Time());
        holder.item_time.setText(details.get(i).getCreate_Time());
        // Restored first because only status 1 turns the text green. Without this, a reused row
        // would stay green for the other statuses.
        holder.item_intention.setTextColor(holder.intention_colors);
        // Statuses 1 to 4 have labels; any other value leaves whatever text the view already
        // holds.
        switch (details.get(i).getResult_Status()){
            case 1:
                holder.item_intention.setText("已在本店投保");
                // Unlike the company color, this color is read through mcontext.
                holder.item_intention.setTextColor(mcontext.getResources().getColor(R.color.green));
                break;
            case 2:
                holder.item_intention.setText("改日回访");
                break;
            case 3:
                holder.item_intention.setText("暂不投保");
                break;
            case 4:
                holder.item_intention.setText("其他");
                break;
            default:
                break;
        }
        holder.item_bz.setText(details.get(i).getRemark());
        return convertView;
    }

    /**
     * Holds the row's views and their original color lists; the holder is kept in the row's tag.
     */
    private class ViewHolder {
        public TextView item_name;
        public TextView item_nexttime;
        public TextView item_time;
        public TextView item_intention;
        public TextView item_company;
        public TextView item_bz;
        public ColorStateList company_colors;
        public ColorStateList intention_colors;
    }

}
