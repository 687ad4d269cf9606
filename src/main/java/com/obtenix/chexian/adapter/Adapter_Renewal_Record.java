/*
 * Backs a list of renewal records in which each row shows a licence number, car model, business
 * and force expiry dates, a countdown fed by those two dates, the entry time and an intention
 * label. Callers append pages through updateTopicList or empty the list with clearList, and each
 * path calls notifyDataSetChanged so the list view asks getCount and getView again. getView keeps
 * a ViewHolder as the row's tag, so findViewById runs only when a row is first inflated.
 */
package com.obtenix.chexian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.model.model_renewal.Model_Renewal_Record;
import com.obtenix.chexian.util.Util_App;
import com.obtenix.chexian.view.View_CountDown_Timer;

import java.util.ArrayList;

public class Adapter_Renewal_Record extends BaseAdapter {
    Context mcontext=null;
	private LayoutInflater mInflater;
	 private ArrayList<Model_Renewal_Record.Model_Renewal_Record_List> mlists = null;
	
    public Adapter_Renewal_Record(Context context,ArrayList<Model_Renewal_Record.Model_Renewal_Record_List> lists) 
    {   
       
        mInflater = LayoutInflater.from(context);
       	mcontext=context;
       	mlists=lists;
       
     }  
   
	/**
	 * Empties the stored list in place. The constructor kept the caller's list reference, so the
	 * caller's list object is emptied too. Nothing happens when no list is held.
	 */
	public void clearList() {
		
		if(mlists!=null)
		{
			mlists.clear();
			
			notifyDataSetChanged();
		}
		
	}
    /**
     * 更新list 
     * @param list_subjects 
     */
	public void updateTopicList(ArrayList<Model_Renewal_Record.Model_Renewal_Record_List> list_subjects) {
	
		// With no list held yet, the argument itself becomes the backing list. Otherwise its items
		// are appended, so holding 10 records and passing 5 gives 15 rows. A null argument with an
		// existing list only refreshes the view.
		if (mlists==null)
		{
			mlists=list_subjects;
		}
		else{
			if (list_subjects==null)
			{
				notifyDataSetChanged();
				return;
			}
			
			mlists.addAll(list_subjects);
		}

		   notifyDataSetChanged();
		  

	}


	@Override
	public int getCount() {

		return mlists.size();
	}


	@Override
	public Object getItem(int position) {

		return mlists.get(position);
	}


	@Override
	public long getItemId(int position) {

		// The position doubles as the id, so an id points to a different record after clearList or
		// a shift in the list.
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		  ViewHolder holder;
		    if (convertView == null) 
		    {
		    	
				//获取布局文件
				convertView = mInflater.inflate(R.layout.layout_renewal_record_item, null);
				holder = new ViewHolder();
				holder.timer=(View_CountDown_Timer) convertView.findViewById(R.id.view_countdown_timer);
				holder.item_license=(TextView)convertView.findViewById(R.id.tv_record_license);
				holder.item_modle_name =(TextView)convertView.findViewById(R.id.tv_record_car_model);
				holder.item_busnis_time=(TextView)convertView.findViewById(R.id.tv_record_buniness_endtime);
				holder.item_foce_time=(TextView)convertView.findViewById(R.id.tv_record_force_endtime);
				holder.item_input_time=(TextView)convertView.findViewById(R.id.tv_record_input_timer);
				holder.item_isthink=(TextView)convertView.findViewById(R.id.tv_isthink);
		        convertView.setTag(holder);  
		        
		    } else {
		    	holder = (ViewHolder)convertView.getTag(); 
		    }
		    Model_Renewal_Record.Model_Renewal_Record_List userInfo = (Model_Renewal_Record.Model_Renewal_Record_List) getItem(position);
		    if (userInfo != null) {
		    	// Any exception while binding these fields, such as a null user info, is logged.
		    	// The row is then returned with only the fields set so far, and the intention
		    	// label below is skipped.
		    	try{
				
				holder.timer.setDateTime(userInfo.getUserInfo().getBusinessExpireDate(),userInfo.getUserInfo().getForceExpireDate());

				holder.item_license.setText(userInfo.getUserInfo().getLicenseNo());
				holder.item_busnis_time.setText(userInfo.getUserInfo().getBusinessExpireDate());
				holder.item_foce_time.setText(userInfo.getUserInfo().getForceExpireDate());
				// An empty model name leaves the field blank; otherwise it is wrapped in
				// parentheses, so ABC shows as (ABC).
				if (userInfo.getUserInfo().getModleName().isEmpty())
				{
					holder.item_modle_name.setText("");
				} else
				{
					holder.item_modle_name.setText("("+userInfo.getUserInfo().getModleName()+")");
				}

				holder.item_input_time.setText(Util_App.getTimeCha(userInfo.getCreateTime()));

				} catch(Exception e)
		    	{
		    		e.printStackTrace();
		    		return convertView;
		    	}
		    	// Intention_View holds a numeric code as text. The codes 1 to 4 pick one of four
		    	// fixed labels, null or empty clears the label, and other numbers leave its text
		    	// as it was. A non-numeric string makes parseInt throw, and the empty handler
		    	// swallows that.
		    	try {

					if (userInfo.getIntention_View()!=null)
					{
						if (!userInfo.getIntention_View().isEmpty())
						{
							switch (Integer.parseInt(userInfo.getIntention_View()))
							{
								case 1:
									holder.item_isthink.setText("有意向");
									break;
								case 2:
									holder.item_isthink.setText("无意向");
									break;
								case 3:
									holder.item_isthink.setText("其他");
									break;
								case 4:
									holder.item_isthink.setText("未到期");
									break;
								default:
									break;
							}
						} else
						{
							holder.item_isthink.setText("");
						}
					}
					else {
						holder.item_isthink.setText("");
					}
				}catch (Exception e)
				{

				}
		    	
		    }  
		    return convertView;
	}
	
	private class ViewHolder {

		View_CountDown_Timer timer;
		
		public TextView item_license;
		public TextView item_modle_name;

		public TextView item_busnis_time;

		public TextView item_foce_time;

		public TextView item_input_time;
		public TextView item_isthink;
		
	}
	
}
