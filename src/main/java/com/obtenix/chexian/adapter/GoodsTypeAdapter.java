/*
 * Lays out a grid of service menu entries: each list row shows up to eight Menu items taken from
 * one inner list of the list of lists set through setListMenu. getView reuses rows through
 * ImageHolder, fills each slot's title and local icon from the menu name, and hides the slots past
 * the end of that row's list. Tapping an icon writes "homepage" through SharedPerUtils, then
 * starts ServicePageActivity with that menu's sub-category id, category id and name. Slot n maps
 * to index n-1 of the row's list, both when filling slots and when handling clicks.
 */
package com.obtenix.chexian.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.ServicePageActivity;
import com.obtenix.chexian.domain.Menu;
import com.obtenix.chexian.tools.Log;
import com.obtenix.chexian.tools.SharedPerUtils;
import com.obtenix.chexian.widget.RemoteImageView;

import java.util.ArrayList;

/**
 * Each position is one grid row: the outer list size is the row count, and each inner list
 * supplies that row's slots.
 */
public class GoodsTypeAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Row data; while null the adapter reports no rows, so getView is not reached for it.
     */
    ArrayList<ArrayList<Menu>> m_listlistMenu;

    public GoodsTypeAdapter(Context ctx) {
        mContext = ctx;
        mInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Stores the reference only; call notifyDataSetChanged afterwards so rows already on screen
     * redraw.
     */
    public void setListMenu(ArrayList<ArrayList<Menu>> llm) {
        this.m_listlistMenu = llm;
    }

    @Override
    public int getCount() {
        return m_listlistMenu != null ? m_listlistMenu.size() : 0;
    }

    @Override
    public ArrayList<Menu> getItem(int position) {
        return m_listlistMenu != null ? m_listlistMenu.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageHolder holder;
        // Rows are inflated from layout_frist_project once and their 24 child views cached in the
        // tag. A recycled row keeps its previous images, titles, listeners and visibility until
        // the code below overwrites them.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_frist_project, null);
            holder = new ImageHolder();
            holder.item_icon_1 = (RemoteImageView) convertView.findViewById(R.id.item_icon_1);
            holder.item_icon_2 = (RemoteImageView)convertView.findViewById(R.id.item_icon_2);
            holder.item_icon_3 = (RemoteImageView)convertView.findViewById(R.id.item_icon_3);
            holder.item_icon_4 = (RemoteImageView)convertView.findViewById(R.id.item_icon_4);
            holder.item_icon_5 = (RemoteImageView)convertView.findViewById(R.id.item_icon_5);
            holder.item_icon_6 = (RemoteImageView)convertView.findViewById(R.id.item_icon_6);
            holder.item_icon_7 = (RemoteImageView)convertView.findViewById(R.id.item_icon_7);
            holder.item_icon_8 = (RemoteImageView)convertView.findViewById(R.id.item_icon_8);
            holder.tv_title_1=(TextView)convertView.findViewById(R.id.tv_title_1);
            holder.tv_title_2=(TextView)convertView.findViewById(R.id.tv_title_2);
            holder.tv_title_3=(TextView)convertView.findViewById(R.id.tv_title_3);
            holder.tv_title_4=(TextView)convertView.findViewById(R.id.tv_title_4);
            holder.tv_title_5=(TextView)convertView.findViewById(R.id.tv_title_5);
            holder.tv_title_6=(TextView)convertView.findViewById(R.id.tv_title_6);
            holder.tv_title_7=(TextView)convertView.findViewById(R.id.tv_title_7);
            holder.tv_title_8=(TextView)convertView.findViewById(R.id.tv_title_8);
            holder.ll_1=(LinearLayout)convertView.findViewById(R.id.ll_1);
            holder.ll_2=(LinearLayout)convertView.findViewById(R.id.ll_2);
            holder.ll_3=(LinearLayout)convertView.findViewById(R.id.ll_3);
            holder.ll_4=(LinearLayout)convertView.findViewById(R.id.ll_4);
            holder.ll_5=(LinearLayout)convertView.findViewById(R.id.ll_5);
            holder.ll_6=(LinearLayout)convertView.findViewById(R.id.ll_6);
            holder.ll_7=(LinearLayout)convertView.findViewById(R.id.ll_7);
            holder.ll_8=(LinearLayout)convertView.findViewById(R.id.ll_8);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }

        // lm is final because the click listener reads it after getView returns; each call builds
        // a new listener bound to this row's list, which replaces the one a recycled row carried.
        final ArrayList<Menu> lm = getItem(position);

        View.OnClickListener answerButtonOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    			// The "homepage" value is written before the switch, so it is stored on every tap
    			// whichever icon was hit.
    			SharedPerUtils.getInstanse(mContext).setpaygoods("homepage");   		
    			
    			Intent intent = new Intent();
    			intent.setClass(mContext, ServicePageActivity.class);
    			// An empty Bundle is attached; the extras that matter are added per case below.
    			Bundle bundle = new Bundle();
    			intent.putExtras(bundle);
    			// The flag is needed because mContext may be any Context, and starting an activity
    			// from a Context that is not an Activity without it fails.
    			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The tapped view's id picks the menu index: item_icon_1 reads index 0,
                // item_icon_8 reads index 7. An id not among the eight cases starts nothing,
                // though the preference above has already been written.
                switch (v.getId()) {
                    case R.id.item_icon_1:
                        // ServicePageActivity receives the three keys SubCategoryId, CategoryId
                        // and MenuName; every case below sets the same keys from its own index.
                        intent.putExtra("SubCategoryId", lm.get(0).getSubCategoryId());
                        intent.putExtra("CategoryId", lm.get(0).getCategoryId());
                        intent.putExtra("MenuName", lm.get(0).getMenuName());
                        // Logs the chosen menu through the app's own Log wrapper before the
                        // launch.
                        Log.d("lm.get(0)", lm.get( 0 ).ToString());
    			        mContext.startActivity(intent);
    			
                        break;
                    case R.id.item_icon_2:
                        intent.putExtra("SubCategoryId", lm.get(1).getSubCategoryId());
                        intent.putExtra("CategoryId", lm.get(1).getCategoryId());
                        intent.putExtra("MenuName", lm.get(1).getMenuName());
                        Log.d("lm.get(1)", lm.get( 1 ).ToString());
    			        mContext.startActivity(intent);
                        break;
                    case R.id.item_icon_3:
    			     	intent.putExtra("SubCategoryId", lm.get(2).getSubCategoryId());
                        intent.putExtra("CategoryId", lm.get(2).getCategoryId());
                        intent.putExtra("MenuName", lm.get(2).getMenuName());
                        Log.d("lm.get(2)", lm.get( 2 ).ToString());
    			        mContext.startActivity(intent);
                        break;
                    case R.id.item_icon_4:
                         intent.putExtra("SubCategoryId", lm.get(3).getSubCategoryId());
                         intent.putExtra("CategoryId", lm.get(3).getCategoryId());
                         intent.putExtra("MenuName", lm.get(3).getMenuName());
                        Log.d("lm.get(3)", lm.get( 3 ).ToString());
    			        mContext.startActivity(intent);
                        break;
                    case R.id.item_icon_5:
                        intent.putExtra("SubCategoryId", lm.get(4).getSubCategoryId());
                        intent.putExtra("CategoryId", lm.get(4).getCategoryId());
                        intent.putExtra("MenuName", lm.get(4).getMenuName());
                        Log.d("lm.get(4)", lm.get( 4 ).ToString());
    			        mContext.startActivity(intent);
                        break;
                    case R.id.item_icon_6:

    					intent.putExtra("SubCategoryId", lm.get(5).getSubCategoryId());
                        intent.putExtra("CategoryId", lm.get(5).getCategoryId());
                        intent.putExtra("MenuName", lm.get(5).getMenuName());
                        Log.d("lm.get(5)", lm.get( 5 ).ToString());
    			        mContext.startActivity(intent);
                        break;
                     case R.id.item_icon_7:
    					intent.putExtra("SubCategoryId", lm.get(6).getSubCategoryId());
    					 intent.putExtra("CategoryId", lm.get(6).getCategoryId());
    					 intent.putExtra("MenuName", lm.get(6).getMenuName());
                        Log.d("lm.get(6)", lm.get( 6 ).ToString());
    			        mContext.startActivity(intent);
                        break;
                    case R.id.item_icon_8:
    					intent.putExtra("SubCategoryId", lm.get(7).getSubCategoryId());
                        intent.putExtra("CategoryId", lm.get(7).getCategoryId());
                        intent.putExtra("MenuName", lm.get(7).getMenuName());
                        Log.d("lm.get(7)", lm.get( 7 ).ToString());
    			        mContext.startActivity(intent);
                        break;
                }
            }
        };

        // Slot n is filled only when the list holds more than n-1 entries. For a list of 3 menus,
        // slots 1 to 3 get titles, icons and listeners and become visible, while slots 4 to 8 are
        // set INVISIBLE, which keeps their space so the grid does not shift.
        if(lm.size()>0){
        	holder.tv_title_1.setText(lm.get( 0 ).getMenuName());
        	// Title and icon both key off getMenuName, so the icon depends on the name matching
        	// one of the strings checked in SetMenuImage.
        	SetMenuImage(holder.item_icon_1,lm.get(0).getMenuName());
            holder.item_icon_1.setOnClickListener(answerButtonOnClickListener);
            // Visibility is set on both paths because a recycled row may arrive with this slot
            // hidden from a shorter list.
            holder.ll_1.setVisibility(View.VISIBLE);
        }
        else{
        	holder.ll_1.setVisibility(View.INVISIBLE);
        }
        if(lm.size()>1){
        	holder.tv_title_2.setText(lm.get( 1 ).getMenuName());
        	SetMenuImage(holder.item_icon_2,lm.get(1).getMenuName());
            holder.item_icon_2.setOnClickListener(answerButtonOnClickListener);
            holder.ll_2.setVisibility(View.VISIBLE);
        }
        else{
        	holder.ll_2.setVisibility(View.INVISIBLE);
        }
        if(lm.size()>2){
        	holder.tv_title_3.setText(lm.get( 2 ).getMenuName());
        	SetMenuImage(holder.item_icon_3,lm.get(2).getMenuName());
            holder.item_icon_3.setOnClickListener(answerButtonOnClickListener);
            holder.ll_3.setVisibility(View.VISIBLE);
        }
        else{
        	holder.ll_3.setVisibility(View.INVISIBLE);
        }
        if(lm.size()>3){
        	holder.tv_title_4.setText(lm.get( 3 ).getMenuName());
        	SetMenuImage(holder.item_icon_4,lm.get(3).getMenuName());
            holder.item_icon_4.setOnClickListener(answerButtonOnClickListener);
            holder.ll_4.setVisibility(View.VISIBLE);
        }
        else{
        	holder.ll_4.setVisibility(View.INVISIBLE);
        }
        if(lm.size()>4){
        	holder.tv_title_5.setText(lm.get( 4 ).getMenuName());
        	SetMenuImage(holder.item_icon_5,lm.get(4).getMenuName());
            holder.item_icon_5.setOnClickListener(answerButtonOnClickListener);
            holder.ll_5.setVisibility(View.VISIBLE);
        }
        else{
        	holder.ll_5.setVisibility(View.INVISIBLE);
        }
        if(lm.size()>5){
        	holder.tv_title_6.setText(lm.get( 5 ).getMenuName());
        	SetMenuImage(holder.item_icon_6,lm.get(5).getMenuName());
            holder.item_icon_6.setOnClickListener(answerButtonOnClickListener);
            holder.ll_6.setVisibility(View.VISIBLE);
        }
        else{
        	holder.ll_6.setVisibility(View.INVISIBLE);
        }
        if(lm.size()>6){
        	holder.tv_title_7.setText(lm.get( 6 ).getMenuName());
        	SetMenuImage(holder.item_icon_7,lm.get(6).getMenuName());
            holder.item_icon_7.setOnClickListener(answerButtonOnClickListener);
            holder.ll_7.setVisibility(View.VISIBLE);
        }
        else{
        	holder.ll_7.setVisibility(View.INVISIBLE);
        }
        // The eighth slot is the last one; entries past index 7 of an inner list are never shown.
        if(lm.size()>7){
        	holder.tv_title_8.setText(lm.get( 7 ).getMenuName());
        	SetMenuImage(holder.item_icon_8,lm.get(7).getMenuName());
            holder.item_icon_8.setOnClickListener(answerButtonOnClickListener);
            holder.ll_8.setVisibility(View.VISIBLE);
        }
        else{
        	holder.ll_8.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Sets a bundled drawable chosen by exact match on the menu name, stretched with FIT_XY to
     * fill the view. A name matching none of the eleven cases leaves whatever image the view
     * already held, which on a recycled row may be an earlier menu's icon.
     */
    private void SetMenuImage(RemoteImageView remoteImageView, String strMenuName) {
        remoteImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // equals is called on strMenuName, so a null menu name throws here.
        if (strMenuName.equals("保养")) {
            remoteImageView
                    .setImageResource(R.drawable.service_baoyang);
        } else if (strMenuName.equals("空调清洗")) {
            remoteImageView
                    .setImageResource(R.drawable.service_kongtiao);
        } else if (strMenuName.equals("4S店")) {
            remoteImageView
                    .setImageResource(R.drawable.service_4sdian);
        } else if (strMenuName.equals("代金券")) {
            remoteImageView
                    .setImageResource(R.drawable.service_quan);
        } else if (strMenuName.equals("打蜡")) {
            remoteImageView
                    .setImageResource(R.drawable.service_dala);
        } else if (strMenuName.equals("封釉")) {
            remoteImageView
                    .setImageResource(R.drawable.service_fengyou);
        } else if (strMenuName.equals("镀膜")) {
            remoteImageView
                    .setImageResource(R.drawable.service_dumo);
        } else if (strMenuName.equals("镀晶")) {
            remoteImageView
                    .setImageResource(R.drawable.service_dujing);
        } else if (strMenuName.equals("玻璃贴膜")) {
            remoteImageView
                    .setImageResource(R.drawable.service_boli);
        } else if (strMenuName.equals("内饰清洗")) {
            remoteImageView
                    .setImageResource(R.drawable.service_neishi);
        } else if (strMenuName.equals("洗车")) {
            remoteImageView
                    .setImageResource(R.drawable.service_xiche);
        }
    }

    /**
     * Holds the views of one row's eight slots: for slot n, item_icon_n shows the image and takes
     * clicks, tv_title_n shows the name, and ll_n is the container whose visibility shows or hides
     * the slot.
     */
    private class ImageHolder {
        public RemoteImageView item_icon_1;
        public RemoteImageView item_icon_2;
        public RemoteImageView item_icon_3;
        public RemoteImageView item_icon_4;
        public RemoteImageView item_icon_5;
        public RemoteImageView item_icon_6;
        public RemoteImageView item_icon_7;
        public RemoteImageView item_icon_8;
        public TextView tv_title_1;
        public TextView tv_title_2;
        public TextView tv_title_3;
        public TextView tv_title_4;
        public TextView tv_title_5;
        public TextView tv_title_6;
        public TextView tv_title_7;
        public TextView tv_title_8;
        public LinearLayout ll_1;
        public LinearLayout ll_2;
        public LinearLayout ll_3;
        public LinearLayout ll_4;
        public LinearLayout ll_5;
        public LinearLayout ll_6;
        public LinearLayout ll_7;
        public LinearLayout ll_8;

    }
}
