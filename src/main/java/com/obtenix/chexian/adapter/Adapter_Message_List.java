/*
 * Binds message records to ListView rows. The message type, 0 through 7, decides the icon, which
 * texts show and whether the unread badge appears. The adapter works on the list handed to it:
 * clearList empties that list and updateTopicList appends later pages to it, each followed by a
 * refresh. setDateTime and daysBetween count whole days from today to a policy end date given as
 * yyyy-MM-dd text.
 */
package com.obtenix.chexian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.model.model_renewal.Model_Message_Info_Detail;
import com.obtenix.chexian.util.Util_App;
import com.obtenix.chexian.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;


public class Adapter_Message_List extends BaseAdapter {
    ArrayList<Model_Message_Info_Detail> mdetails;
    private LayoutInflater mInflater;

    private Context mcontext = null;

    /**
     * The list is held by reference, so changes the caller makes to it show up at the next
     * refresh.
     */
    public Adapter_Message_List(Context context, ArrayList<Model_Message_Info_Detail> details) {
        mInflater = LayoutInflater.from(context);
        this.mcontext = context;
        mdetails = details;
    }

    public void clearList() {
        // Clearing in place also empties the caller's list, since both names refer to the same
        // object.
        if (mdetails != null) {
            mdetails.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * With no list yet, the given list itself is adopted; otherwise its items are appended after
     * the current ones. A null argument adds nothing and only refreshes.
     */
    public void updateTopicList(
            ArrayList<Model_Message_Info_Detail> list_subjects) {
        if (mdetails == null) {
            mdetails = list_subjects;
        } else {
            if (list_subjects == null) {
                notifyDataSetChanged();
                return;
            } else {
                mdetails.addAll(list_subjects);
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mdetails.size();
    }

    @Override
    public Object getItem(int i) {
        return mdetails.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow row positions rather than particular
        // messages.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        Model_Message_Info_Detail detail = (Model_Message_Info_Detail) getItem(i);
        if (convertView == null) {
            // The holder is created once per inflated row and kept in the view's tag, so recycled
            // rows skip the findViewById lookups.
            convertView = mInflater.inflate(R.layout.layout_message_list_item, null);
            holder = new ViewHolder();
            holder.item_title = (TextView) convertView.findViewById(R.id.tv_message_title);

            holder.body = (TextView) convertView.findViewById(R.id.tv_message_body);

            holder.item_bottom_left = (TextView) convertView.findViewById(R.id.tv_bottom_left);

            holder.item_image = (ImageView) convertView.findViewById(R.id.image_left);
            holder.item_number = (ImageView) convertView.findViewById(R.id.img_message_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows are recycled, so each branch sets the visibility of every view it uses. The title
        // is reset to visible first because type 0 hides it. A type outside 0 to 7 matches no
        // branch and keeps the recycled row's earlier content.
        holder.item_title.setVisibility(View.VISIBLE);
        if (detail.getMsgType() == 0) {
            holder.item_image.setBackgroundResource(R.mipmap.message_gonggao_ico);
            // For type 0 the title and the elapsed-time text are still set but hidden, so only the
            // icon and the body show.
            holder.item_title.setVisibility(View.GONE);
            holder.item_title.setText(detail.getTitle());//公告还是算,距离当前公告时间
            holder.body.setVisibility(View.VISIBLE);
            holder.body.setText(detail.getBody());
            holder.item_bottom_left.setVisibility(View.GONE);
            holder.item_bottom_left.setText(Util_App.getTimeCha(detail.getCreateTime()));
            holder.item_number.setVisibility(View.GONE);
        } else if (detail.getMsgType() == 1) {//未分组提醒
            holder.item_image.setBackgroundResource(R.mipmap.message_tixing_ico);
            holder.item_title.setText(detail.getTitle());
            holder.body.setVisibility(View.VISIBLE);
            try {
                // The body is the licence number followed by the result of Utils.setDateTime on
                // the two end dates. If that call throws, the body keeps its earlier text.
                holder.body.setText(detail.getLicenseNo()
                        + Utils.setDateTime(detail.getLastBizEndDate(), detail.getLastForceEndDate()));
            } catch (Exception e) {

            }
            holder.item_bottom_left.setVisibility(View.VISIBLE);
            holder.item_bottom_left.setText(Util_App.getTimeCha(detail.getCreateTime()));
            // Status 1 hides the unread badge and any other status shows it. Types 1, 2, 5, 6 and
            // 7 follow this rule; types 0, 3 and 4 always hide the badge.
            if (detail.getMsgStatus() == 1) {
                holder.item_number.setVisibility(View.GONE);
            } else {
                holder.item_number.setVisibility(View.VISIBLE);
            }
        } else if (detail.getMsgType() == 2) {//回访提醒
            holder.item_image.setBackgroundResource(R.mipmap.messsage_huifang_ico);
            holder.item_title.setText(detail.getTitle());
            holder.body.setVisibility(View.VISIBLE);
            holder.body.setText(detail.getBody());
            holder.item_bottom_left.setVisibility(View.VISIBLE);
            holder.item_bottom_left.setText(Util_App.getTimeCha(detail.getCreateTime()));
            if (detail.getMsgStatus() == 1) {
                holder.item_number.setVisibility(View.GONE);
            } else {
                holder.item_number.setVisibility(View.VISIBLE);
            }
        } else if (detail.getMsgType() == 3) {//出单讯息
            holder.item_image.setBackgroundResource(R.mipmap.messsage_chudan_ico);
            holder.item_title.setText(detail.getTitle());
            holder.body.setVisibility(View.VISIBLE);
            holder.body.setText(detail.getBody());
            holder.item_number.setVisibility(View.GONE);
            holder.item_bottom_left.setVisibility(View.VISIBLE);
            holder.item_bottom_left.setText(Util_App.getTimeCha(detail.getCreateTime()));
        } else if (detail.getMsgType() == 4) {//平安公告
            holder.item_image.setBackgroundResource(R.mipmap.message_gonggao_ico);
            holder.item_title.setText(detail.getTitle());
            holder.body.setVisibility(View.VISIBLE);
            holder.body.setText(detail.getBody());
            // Type 4 shows no elapsed time and no badge.
            holder.item_bottom_left.setVisibility(View.GONE);
            holder.item_number.setVisibility(View.GONE);
        } else if (detail.getMsgType() == 5) {//日报通知
            holder.item_image.setBackgroundResource(R.mipmap.message_ribao_ico);
            holder.item_title.setText(detail.getTitle());
            holder.body.setVisibility(View.VISIBLE);
            holder.body.setText(detail.getBody());
            holder.item_bottom_left.setVisibility(View.VISIBLE);
            holder.item_bottom_left.setText(Util_App.getTimeCha(detail.getCreateTime()));
            if (detail.getMsgStatus() == 1) {
                holder.item_number.setVisibility(View.GONE);
            } else {
                holder.item_number.setVisibility(View.VISIBLE);
            }
        } else if (detail.getMsgType() == 6) {//分配通知
            holder.item_image.setBackgroundResource(R.mipmap.messsage_fenpei_ico);
            holder.item_title.setText(detail.getTitle());
            holder.body.setVisibility(View.VISIBLE);
            holder.body.setText(detail.getBody());
            holder.item_bottom_left.setVisibility(View.VISIBLE);
            holder.item_bottom_left.setText(Util_App.getTimeCha(detail.getCreateTime()));
            if (detail.getMsgStatus() == 1) {
                holder.item_number.setVisibility(View.GONE);
            } else {
                holder.item_number.setVisibility(View.VISIBLE);
            }
        } else if (detail.getMsgType() == 7) {//客服讯息
            // Type 7 reuses the type 3 icon and, unlike type 3, shows no elapsed time.
            holder.item_image.setBackgroundResource(R.mipmap.messsage_chudan_ico);
            holder.item_title.setText(detail.getTitle());
            holder.body.setVisibility(View.VISIBLE);
            holder.body.setText(detail.getBody());
            holder.item_bottom_left.setVisibility(View.GONE);
            if (detail.getMsgStatus() == 1) {
                holder.item_number.setVisibility(View.GONE);
            } else {
                holder.item_number.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    private class ViewHolder {
        public ImageView item_image;
        public TextView item_title;
        public TextView body;
        public TextView item_bottom_left;
        public ImageView item_number;
    }

    public int setDateTime(String businessDate, String ForceDate) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date current = new Date();
        String currentTime = sdf.format(current);
        String carTime = "";
        int betweenTime = 0;
        // Returns 0 if either date is null, even when the other is set. When both are non-empty
        // the force date wins, when one is empty the other is used, and when both are empty the
        // result is 0.
        if (businessDate != null && ForceDate != null) {

            if (!businessDate.isEmpty() && !ForceDate.isEmpty()) {
                carTime = ForceDate;
            } else if (!businessDate.isEmpty() && ForceDate.isEmpty()) {
                carTime = businessDate;
            } else if (businessDate.isEmpty() && !ForceDate.isEmpty()) {
                carTime = ForceDate;
            } else if (businessDate.isEmpty() && ForceDate.isEmpty()) {
                carTime = "";
            }

            if (carTime.equals("")) {
                betweenTime = 0;
            } else {
                // Today is formatted and parsed back so it sits at midnight, which makes the time
                // of day irrelevant. The result is positive for a future date: a date ten days
                // ahead gives 10.
                Date d1 = sdf.parse(currentTime);
                Date d2 = sdf.parse(carTime);
                betweenTime = daysBetween(d1, d2);
            }
        }
        return betweenTime;
    }

    public static int daysBetween(Date smdate, Date bdate)
            throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The format-and-parse round trip cuts both dates to midnight.
        Date date = sdf.parse(sdf.format(smdate));
        Date date1 = sdf.parse(sdf.format(bdate));
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        long time1 = cal.getTimeInMillis();
        cal.setTime(date1);
        long time2 = cal.getTimeInMillis();
        // The millisecond gap is divided by 86,400,000, the milliseconds in a day, with truncation
        // toward zero. A bdate three days before smdate gives -3.
        long between_days = (time2 - time1) / (1000 * 3600 * 24);

        // Converts the long to an int through its decimal text.
        return Integer.parseInt(String.valueOf(between_days));
    }
}
