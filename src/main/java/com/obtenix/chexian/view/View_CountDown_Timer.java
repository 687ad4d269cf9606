/*
 * Compound view that shows the days left until an expiry date as two spaced digits over a
 * background chosen by the remaining range. The constructor inflates the layout and finds the two
 * child views that setDateTime later changes, so it must complete first. setDateTime picks which
 * date to compare and counts calendar days from today with daysBetween. The background and the
 * visibility of the digit text then follow from that count.
 */
package com.obtenix.chexian.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtenix.chexian.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class View_CountDown_Timer extends LinearLayout {
    Bitmap backgrandBit = null;
    TextView tv_time = null;
    LinearLayout ll_timer = null;
    private LayoutInflater inflater = null;
    public View_CountDown_Timer(Context context, AttributeSet atts){
        super(context,atts);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_countdown_timer,this);
        tv_time = (TextView)findViewById(R.id.tv_timer);
        ll_timer = (LinearLayout)findViewById(R.id.ll_timer_bg);
    }

    public void setDateTime(String businessDate,String ForceDate) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date current = new Date();
        String currentTime = sdf.format(current);  //当前日期时间
        String carTime = "";
        // Both arguments must be non-null. ForceDate is used whenever it is non-empty;
        // businessDate only when ForceDate is empty.
        if (!businessDate.isEmpty() && !ForceDate.isEmpty()) {   //商业险有数据，交强险有数据
            carTime = ForceDate;  //对比交强险时间
        }else if(!businessDate.isEmpty() && ForceDate.isEmpty()){  //商业险有数据，交强险无数据
            carTime = businessDate;  //对比商业险时间
        }else if(businessDate.isEmpty() && !ForceDate.isEmpty()){  //商业险无数据，交强险有数据
            carTime = ForceDate;   //对比交强险时间
        }else if(businessDate.isEmpty() && ForceDate.isEmpty()){   //两个都无数据
            carTime = "";
        }
        if (carTime.equals("")){   //无到期时间
            ll_timer.setBackgroundResource(R.mipmap.jishipai_fail);
            tv_time.setVisibility(GONE);
        }else{
            // Today is formatted and reparsed so it sits at midnight like carTime. A carTime not
            // in yyyy-MM-dd form throws ParseException out of this method.
            Date d1 = sdf.parse(currentTime);
            Date d2 = sdf.parse(carTime);
            int betweenTime = daysBetween(d1,d2);
            Log.d("ExpireDate", "相隔时间:" + betweenTime);
            // More than 90 days left, already past, and 0 to 90 days left each get their own
            // background. Only the last case shows the number.
            if(betweenTime > 90) {
                ll_timer.setBackgroundResource(R.mipmap.jishipai_dq);
                tv_time.setVisibility(GONE);
            }else if(betweenTime < 0){
                ll_timer.setBackgroundResource(R.mipmap.jishipai_tb);
                tv_time.setVisibility(GONE);
            }else if(betweenTime <= 90 && betweenTime > 0){
                tv_time.setVisibility(VISIBLE);
                ll_timer.setBackgroundResource(R.mipmap.jishipai_wdqx);
                // Tens and units are separated by two spaces. For example, 7 shows "0  7", 45
                // shows "4  5" and 90 shows "9  0".
                if(betweenTime < 10){
                    tv_time.setText("0  " + betweenTime);
                }else {
                    long shi = betweenTime / 10;
                    long ge = betweenTime % 10;
                    tv_time.setText(shi +"  " + ge);
                }
            }else if(betweenTime == 0){
                tv_time.setVisibility(VISIBLE);
                ll_timer.setBackgroundResource(R.mipmap.jishipai_wdqx);
                tv_time.setText("0  1");
            }
        }
    }

    /**
     * Strips both dates to their day by a format and parse round trip, divides the millisecond gap
     * by one day and rounds. Rounding keeps a 23- or 25-hour day across a daylight-saving change
     * at 1; for example, 90000000 ms / 86400000 = 1.04 rounds to 1. The result is negative when
     * bdate is earlier than smdate.
     */
    public static int daysBetween(Date smdate,Date bdate) throws ParseException
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = sdf.parse(sdf.format(smdate));
        Date date1 = sdf.parse(sdf.format(bdate));
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        long time1 = cal.getTimeInMillis();
        cal.setTime(date1);
        long time2 = cal.getTimeInMillis();
        long between_days = Math.round((time2-time1)/(1000.0*3600*24));

        // Converts the rounded long to int through its decimal string.
        return Integer.parseInt(String.valueOf(between_days));
    }
}
