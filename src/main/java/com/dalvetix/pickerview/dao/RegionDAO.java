/*
 * Turns model lists and JSON saved on the device into flat lists of RegionInfo id/name pairs, and
 * also builds fixed option lists. Four static fields cache the converted staff, allotment, role
 * and city lists for the whole process. Setters rebuild a cache from model objects, and getters
 * return it. The role and city getters read stored JSON only while their cache is null, so after a
 * setter runs or the first load happens, later changes to storage are not picked up. Each fixed
 * list is built new on every call.
 */
package com.dalvetix.pickerview.dao;

import android.content.Context;

import com.obtenix.chexian.model.model_renewal.Model_City_Info;
import com.obtenix.chexian.model.model_renewal.Model_City_List;
import com.obtenix.chexian.model.model_renewal.Model_Personal_ROLE_INFO;
import com.obtenix.chexian.model.model_renewal.Model_Satff_AgentDistributed_Info;
import com.obtenix.chexian.util.SharedPerUtil;
import com.google.gson.Gson;
import com.dalvetix.pickerview.RegionInfo;

import java.util.ArrayList;
import java.util.List;

public class RegionDAO {
	
	/**
	 * Set only by setsatff_info. It stays null until that method has been called once.
	 */
	public static ArrayList<RegionInfo> satff_info;
	
	/**
	 * Written by setSatff_Allot_Info. It keeps its old value when that method's input throws
	 * before the assignment.
	 */
	public static ArrayList<RegionInfo> allot_info;
	
	/**
	 * Filled either by setRole_info or lazily by getRoleInfo. Once it is non-null, getRoleInfo
	 * returns it without reading storage again.
	 */
	public static ArrayList<RegionInfo> role_info;
	
	/**
	 * Filled either by setCity_info, which stores the caller's list itself, or lazily by
	 * getCity_info from stored JSON.
	 */
	public static ArrayList<RegionInfo> city_info;
	
	
	public static ArrayList<RegionInfo> getsatff_info() {
		return satff_info;
	}
	
	
	/**
	 * Always replaces the cache with a new list before converting, so null or empty input leaves
	 * an empty list rather than the previous data. For example, two agents give two RegionInfo
	 * entries holding their agent id and name, in input order.
	 */
	public static void setsatff_info(ArrayList<Model_Satff_AgentDistributed_Info> AgentDistributedInfo) {
		
		satff_info= new ArrayList<RegionInfo>();
		
		try {
			if(AgentDistributedInfo!=null&&AgentDistributedInfo.size()>0)
			{
				for(int i=0;i<AgentDistributedInfo.size();i++)
				{
					RegionInfo region_info = new RegionInfo();
					region_info.setId(AgentDistributedInfo.get(i).getAgentId());
					region_info.setName(AgentDistributedInfo.get(i).getAgentName());
					satff_info.add(region_info);
				}
			}
		} catch (Exception e) {}
	}
	
	
	/**
	 * The stored JSON is looked up under the current agent id turned into a string, so each agent
	 * id has its own saved role list. Returns the shared cached list, not a copy, and never
	 * returns null.
	 */
	public static List<RegionInfo> getRoleInfo(Context context)
	{
		List<RegionInfo> our_list = new ArrayList<RegionInfo>();
		if(role_info==null)
		{
			role_info= new ArrayList<RegionInfo>();
			//取手机本地数据
			if(!SharedPerUtil.getInstanse(context).getRoleInfo(SharedPerUtil.getInstanse(context).getAgentId()+"").isEmpty())
			{
				try {
					Gson gson = new Gson();
					Model_Personal_ROLE_INFO sentSms = gson.fromJson(SharedPerUtil.getInstanse(context).getRoleInfo(SharedPerUtil.getInstanse(context).getAgentId()+""), Model_Personal_ROLE_INFO.class);
					// If the JSON has no roleInfo list, or the parsing fails, the exception is
					// printed and role_info stays empty or partly filled. It remains non-null, so
					// later calls will not retry.
					for(int i=0;i<sentSms.getroleInfo().size();i++)
					{
						RegionInfo region_info = new RegionInfo();
						region_info.setId(sentSms.getroleInfo().get(i).getId());
						region_info.setName(sentSms.getroleInfo().get(i).getrole_name());
						role_info.add(region_info);
					}
				} catch (Exception e) {e.printStackTrace();}
			}
		}
		return role_info;
	}
	


	/**
	 * Rebuilds the role cache from a model. A null model leaves it empty. A model whose roleInfo
	 * list is null throws, and the exception is swallowed, which also leaves it empty.
	 */
	public static void setRole_info(Model_Personal_ROLE_INFO role_info_p) {
		
		role_info= new ArrayList<RegionInfo>();
		
		try {
			if(role_info_p!=null&&role_info_p.getroleInfo().size()>0)
			{
				for(int i=0;i<role_info_p.getroleInfo().size();i++)
				{
					RegionInfo region_info = new RegionInfo();
					region_info.setId(role_info_p.getroleInfo().get(i).getId());
					region_info.setName(role_info_p.getroleInfo().get(i).getrole_name());
					role_info.add(region_info);
				}
			}
		} catch (Exception e) {}
	}

	/**
	 * Intention options with ids 1 to 4, in display order.
	 */
	public static List<RegionInfo> getIntentionValue()
	{
		List<RegionInfo> our_list = new ArrayList<RegionInfo>();
		RegionInfo our_info1 = new RegionInfo();
		our_info1.setId(1);
		our_info1.setName("有意向");
		our_list.add(our_info1);
		
		RegionInfo our_info2 = new RegionInfo();
		our_info2.setId(2);
		our_info2.setName("无意向");
		our_list.add(our_info2);
		
		RegionInfo our_info3 = new RegionInfo();
		our_info3.setId(3);
		our_info3.setName("其他");
		our_list.add(our_info3);
		
		RegionInfo our_info4 = new RegionInfo();
		our_info4.setId(4);
		our_info4.setName("未到期");
		our_list.add(our_info4);
		
		return our_list;
	}
	
	/**
	 * Follow-up result options with ids 1 to 4. The last one is the catch-all choice.
	 */
	public static List<RegionInfo> getAcceptValue()
	{
		List<RegionInfo> our_list = new ArrayList<RegionInfo>();
		RegionInfo our_info1 = new RegionInfo();
		our_info1.setId(1);
		our_info1.setName("已在本店投保");
		our_list.add(our_info1);
		
		RegionInfo our_info2 = new RegionInfo();
		our_info2.setId(2);
		our_info2.setName("改日回访");
		our_list.add(our_info2);
		
		RegionInfo our_info3 = new RegionInfo();
		our_info3.setId(3);
		our_info3.setName("暂不投保");
		our_list.add(our_info3);
		
		RegionInfo our_info4 = new RegionInfo();
		our_info4.setId(4);
		our_info4.setName("其他");
		our_list.add(our_info4);
		
		return our_list;
	}
	
	/**
	 * Insurer options. The ids are 0 to 3 and then jump to 10, so code matching on these ids must
	 * not assume they are contiguous.
	 */
	public static List<RegionInfo> getCompanyValue()
	{
		
		List<RegionInfo> our_list = new ArrayList<RegionInfo>();
		RegionInfo our_info1 = new RegionInfo();
		our_info1.setId(0);
		our_info1.setName("平安保险");
		our_list.add(our_info1);
		
		RegionInfo our_info2 = new RegionInfo();
		our_info2.setId(1);
		our_info2.setName("太平洋车险");
		our_list.add(our_info2);
		
		RegionInfo our_info3 = new RegionInfo();
		our_info3.setId(2);
		our_info3.setName("人保车险");
		our_list.add(our_info3);
		
		RegionInfo our_info4 = new RegionInfo();
		our_info4.setId(3);
		our_info4.setName("中国人寿车险");
		our_list.add(our_info4);
		
		RegionInfo our_info5 = new RegionInfo();
		our_info5.setId(10);
		our_info5.setName("英大泰和车险");
		our_list.add(our_info5);
		
		return our_list;
	}
	
	
	/**
	 * Unlike the other setters, this is an instance method, so it needs a RegionDAO object, while
	 * getSatff_Allot_Info is static. A null list throws before allot_info is assigned, and the
	 * exception is swallowed.
	 */
	public void setSatff_Allot_Info(ArrayList<Model_Satff_AgentDistributed_Info> satff_info)
	{
		ArrayList<RegionInfo> our_list = new ArrayList<RegionInfo>();
		try {
			if(satff_info.size()>0)
			{
				for(int i=0;i<satff_info.size();i++)
				{
					RegionInfo our_info = new RegionInfo();
					our_info.setId(satff_info.get(i).getAgentId());
					our_info.setName(satff_info.get(i).getAgentName());
					our_list.add(our_info);
				}
			}
			
			// Assigned only after the loop ends, so readers never see a half-built list. An empty
			// input stores an empty list.
			allot_info = our_list;
		} catch (Exception e) {}
	}
	
	public static ArrayList<RegionInfo> getSatff_Allot_Info()
	{
		return allot_info;
	}
	
	/**
	 * Company type options with ids 0 to 4. The last one is the catch-all choice.
	 */
	public static ArrayList<RegionInfo> getCompnay()
	{
		ArrayList<RegionInfo> our_list = new ArrayList<RegionInfo>();
		RegionInfo our_info1 = new RegionInfo();
		our_info1.setId(0);
		our_info1.setName("4s店");
		our_list.add(our_info1);
		
		RegionInfo our_info2 = new RegionInfo();
		our_info2.setId(1);
		our_info2.setName("修理厂");
		our_list.add(our_info2);
		
		RegionInfo our_info3 = new RegionInfo();
		our_info3.setId(2);
		our_info3.setName("专业代理");
		our_list.add(our_info3);
		
		RegionInfo our_info4 = new RegionInfo();
		our_info4.setId(3);
		our_info4.setName("互联网公司");
		our_list.add(our_info4);
		
		RegionInfo our_info5 = new RegionInfo();
		our_info5.setId(4);
		our_info5.setName("其他");
		our_list.add(our_info5);
		
		
		return our_list;
	}
	
	/**
	 * Staff status options: id 0 is pending review, 1 is enabled and 2 is disabled.
	 */
	public static List<RegionInfo> getSatffState()
	{
		List<RegionInfo> our_list = new ArrayList<RegionInfo>();
		RegionInfo our_info1 = new RegionInfo();
		our_info1.setId(0);
		our_info1.setName("待审核");
		our_list.add(our_info1);
		
		RegionInfo our_info2 = new RegionInfo();
		our_info2.setId(1);
		our_info2.setName("可用");
		our_list.add(our_info2);
		
		RegionInfo our_info3 = new RegionInfo();
		our_info3.setId(2);
		our_info3.setName("禁用");
		our_list.add(our_info3);
		
		return our_list;
	}
	
	//获取省市
	public static List<RegionInfo> getProvencesOrCity()
	{
		// Every entry has type 0 and parent 0, so all six are top-level items with ids 1 to 6.
		List<RegionInfo> info = new ArrayList<RegionInfo>();
		
		RegionInfo beijing = new RegionInfo();
		beijing.setId(1);
		beijing.setParent(0);
		beijing.setName("北京");
		beijing.setType(0);
		info.add(beijing);
		
		RegionInfo chongqing = new RegionInfo();
		chongqing.setId(2);
		chongqing.setParent(0);
		chongqing.setName("重庆");
		chongqing.setType(0);
		info.add(chongqing);
		
		RegionInfo tianjin = new RegionInfo();
		tianjin.setId(3);
		tianjin.setParent(0);
		tianjin.setName("天津");
		tianjin.setType(0);
		info.add(tianjin);
		
		RegionInfo chengdu = new RegionInfo();
		chengdu.setId(4);
		chengdu.setParent(0);
		chengdu.setName("成都");
		chengdu.setType(0);
		info.add(chengdu);
		
		RegionInfo kunming = new RegionInfo();
		kunming.setId(5);
		kunming.setParent(0);
		kunming.setName("昆明");
		kunming.setType(0);
		info.add(kunming);
		
		RegionInfo shanghai = new RegionInfo();
		shanghai.setId(6);
		shanghai.setParent(0);
		shanghai.setName("上海");
		shanghai.setType(0);
		info.add(shanghai);
		
		return info;
	}
	
	public static void setCity_info(ArrayList<RegionInfo> city_info_p)
	{
		city_info = city_info_p;
	} 
	
	/**
	 * Same lazy pattern as getRoleInfo, but the stored city JSON is not keyed by agent. A failed
	 * parse leaves an empty list that is cached for the rest of the process.
	 */
	public static ArrayList<RegionInfo> getCity_info(Context context)
	{
		if(city_info==null)
		{
			city_info= new ArrayList<RegionInfo>();
			//取本地数据
			if(!SharedPerUtil.getInstanse(context).getCityInfo().isEmpty())
			{
				try {
					Gson gson = new Gson();
					Model_City_List sentSms = gson.fromJson(SharedPerUtil.getInstanse(context).getCityInfo(), Model_City_List.class);
					// Guards against a null parse result. If the parsed object has a null city
					// list, calling size throws, and the catch below handles it.
					if(sentSms!=null&&sentSms.getCities().size()>0)
					{
						for(int i=0;i<sentSms.getCities().size();i++)
						{
							RegionInfo region_info = new RegionInfo();
							region_info.setId(sentSms.getCities().get(i).getCityId());
							region_info.setName(sentSms.getCities().get(i).getCityName());
							city_info.add(region_info);
						}
					}
				} catch (Exception e) {e.printStackTrace();}
			}
		}
		return city_info;

	}
	
}
