/*
 * Shows a list of Comment objects, one row per comment, taken from the list handed in through
 * setListPageItems. Until a list is set, getCount returns 0 and getItem returns null, so an empty
 * list view is drawn. getView reuses recycled rows through a tag holder and copies nickname, post
 * time, content, title and id into five text views.
 */
package com.obtenix.chexian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.domain.Comment;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<Comment> detailPages;

    public CommentAdapter(Context ctx) {
        mContext = ctx;
        mInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only stores the reference; a list already on screen shows the new data after
     * notifyDataSetChanged is called on this adapter.
     */
    public void setListPageItems(List<Comment> pages) {
        this.detailPages = pages;
    }

    @Override
    public int getCount() {
        return detailPages != null ? detailPages.size() : 0;
    }

    @Override
    public Comment getItem(int position) {
        return detailPages != null ? detailPages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
        ImageHolder holder;
        // A row is inflated only when no recycled view is given, and its looked-up views are
        // cached in the tag so later calls skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.comment_list_item, null);
            holder = new ImageHolder();
            holder.item_date = (TextView) convertView
                    .findViewById(R.id.item_date_lable);
            holder.item_nickname = (TextView) convertView.findViewById(R.id.item_nickname_lable);
            holder.item_activity = (TextView) convertView.findViewById(R.id.item_activity_lable);
            holder.item_content = (TextView) convertView
                    .findViewById(R.id.item_context_lable);
            holder.item_ip = (TextView) convertView
                    .findViewById(R.id.item_ip_lable);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }

        // getItem returns null only when no list has been set, and the check below then leaves the
        // row's text views as they were.
        Comment myPage = getItem(position);
        if (myPage != null) {
        	holder.item_nickname.setText(myPage.getNickName());
        	holder.item_date.setText(myPage.getPostTime());
        	holder.item_content.setText(myPage.getContent());
        	holder.item_activity.setText(myPage.getTitle());
        	// The comment's id is what fills the item_ip view.
        	holder.item_ip.setText(myPage.getId());
        }

        return convertView;
    }

    /**
     * Caches the five text views of one row so they are looked up once per inflated view.
     */
    private class ImageHolder {
        public TextView item_date;

        public TextView item_content;
        public TextView item_ip;
        public TextView item_nickname;
        public TextView item_activity;
    }
}
