/*
 * Backs a staff list whose rows show an agent name, a usage-state name, a mobile number, a role
 * name and a time string, each read straight from a Model_Personal_Staff_Info getter.
 * updateTopicList adopts or appends a list and clearList empties it in place. Both call
 * notifyDataSetChanged so the list view redraws through getView, which caches each row's views in
 * a ViewHolder kept as the row's tag.
 */
package com.obtenix.chexian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.model.model_renewal.Model_Personal_Staff;

import java.util.ArrayList;

public class Adapter_Satff_Item extends BaseAdapter {
    Context mcontext=null;
	private LayoutInflater mInflater;
	 ArrayList<Model_Personal_Staff.Model_Personal_Staff_Info> mlists;

    public Adapter_Satff_Item(Context context, ArrayList<Model_Personal_Staff.Model_Personal_Staff_Info> lists)
    {   
       
        mInflater = LayoutInflater.from(context);
       	mcontext=context;
       	mlists=lists;
     }  
   
	/**
	 * Clears the same list object the constructor received, so the caller sees it emptied as well.
	 * When no list is held it does nothing.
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
	public void updateTopicList(ArrayList<Model_Personal_Staff.Model_Personal_Staff_Info> list_subjects) {
	
		// A null backing list is replaced by the argument itself; otherwise the new items are
		// appended, so 20 staff plus 10 gives 30 rows. A null argument only triggers a refresh.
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

		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		  ViewHolder holder;
		    // Only a freshly inflated row looks up the five TextViews; a recycled row takes them
		    // back from its tag.
		    if (convertView == null) 
		    {
		    	
				//获取布局文件
				convertView = mInflater.inflate(R.layout.layout_personal_stafflist_item, null);
				holder = new ViewHolder();
				holder.item_name =(TextView) convertView.findViewById(R.id.tv_satff_name);
				holder.item_state =(TextView) convertView.findViewById(R.id.tv_satff_state);
				holder.item_tel =(TextView) convertView.findViewById(R.id.tv_satff_tel);
				holder.item_type =(TextView) convertView.findViewById(R.id.tv_satff_type);
				
				holder.item_input_time=(TextView)convertView.findViewById(R.id.imgview_satff_time);
				
		        convertView.setTag(holder);  
		        
		    } else {
		    	holder = (ViewHolder)convertView.getTag(); 
		    }
		    Model_Personal_Staff.Model_Personal_Staff_Info userInfo = (Model_Personal_Staff.Model_Personal_Staff_Info) getItem(position);
		    if (userInfo != null) {
		    	// A failure while setting any field is logged and the row is still returned,
		    	// keeping whatever text was set before the exception.
		    	try{
						holder.item_name.setText(userInfo.getAgentName());
						holder.item_state.setText(userInfo.getIsUsedName());
						holder.item_tel.setText(userInfo.getMobile());
						holder.item_type.setText(userInfo.getRoleName());

						holder.item_input_time.setText(userInfo.getTime());
				
				} catch(Exception e)
		    	{
		    		e.printStackTrace();
		    	}
		    	
		    }  
		    return convertView;
	}
	
	private class ViewHolder {

		public TextView item_name;

		public TextView item_state;
		public TextView item_tel;

		public TextView item_type;

		public TextView item_input_time;
		
	}
	
}
