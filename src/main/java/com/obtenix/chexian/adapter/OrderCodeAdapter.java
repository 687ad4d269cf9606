/*
 * Lists the verification codes of an order, one row per OrderTicketEntity, numbers the rows from
 * 01 and can show each code's used or unused state. The list is passed at construction and
 * replaced through updateData; it must not be null, since getCount and getView read it directly.
 */
package com.obtenix.chexian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.domain.entity.OrderTicketEntity;

import java.util.ArrayList;

public class OrderCodeAdapter extends BaseAdapter {

	Context mcontext;
	ArrayList<OrderTicketEntity> mlist;
	/**
	 * Fixed at construction; when false, the state column is hidden on every row.
	 */
	boolean misshow;

	public OrderCodeAdapter(Context context, ArrayList<OrderTicketEntity> list, boolean isshow) {
		super();
		this.mcontext = context;
		this.mlist = list;
		this.misshow = isshow;
	}

	public void updateData(ArrayList<OrderTicketEntity> list) {
		this.mlist = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentview, ViewGroup parent) {
		ViewHolder viewHolder;
		String mContent = mlist.get(position).getVerificationCode();
		String mstate = mlist.get(position).getOrderValidationState();
		if (contentview == null) {
			viewHolder = new ViewHolder();
			contentview = LayoutInflater.from(mcontext).inflate(R.layout.listview_order_code_item, null);
			viewHolder.tvcode = (TextView) contentview.findViewById(R.id.code_number);
			viewHolder.tvCount = (TextView) contentview.findViewById(R.id.code_count);
			viewHolder.state = (TextView) contentview.findViewById(R.id.code_state);
			contentview.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) contentview.getTag();
		}

		// 验证码按4位一组显示
		viewHolder.tvcode.setText(mContent.substring(0, 4) + " " + mContent.substring(4, 8) + " " + mContent.substring(8, 12));
		// One-based row number padded to two digits: position 0 gives 01:, position 9 gives 10:,
		// and position 99 gives 100:.
		int count = position + 1;
		if (count < 10) {
			viewHolder.tvCount.setText("0" + count + ":");
		} else {
			viewHolder.tvCount.setText(count + ":");
		}
		if (misshow) {
			viewHolder.state.setVisibility(View.VISIBLE);
			// Only state "2" counts as 未消费 and is shown in red; any other value, including an
			// unknown one, shows 已消费.
			if (mstate.equals("2")) {
				viewHolder.state.setText("未消费");
				viewHolder.state.setTextColor(mcontext.getResources().getColor(R.color.login_red));
			} else {
				viewHolder.state.setText("已消费");
				viewHolder.state.setTextColor(mcontext.getResources().getColor(R.color.subject_item_sell_text));
			}
		} else {
			viewHolder.state.setVisibility(View.GONE);
		}

		return contentview;
	}

	class ViewHolder {
		TextView tvcode;
		TextView tvCount;
		TextView state;
	}

}
