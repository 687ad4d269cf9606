/*
 * Pairs an integer task identifier with a map of named parameters, so one value can describe a
 * single data-loading request. The public constants supply the identifier values, numbered one
 * apart from 0 to 20. The constructor stores both parts, and the getters and setters read or
 * replace them directly.
 */
package com.obtenix.chexian.logic;

import java.util.Map;

public class Task {
	
	/**
	 * 获取banner
	 */
	public static final int TASK_GET_INDEX_BANNER = 0;
	/**
	 * 获取主首页TOP数据
	 */
	public static final int TASK_GET_INDEX_TOP_DATA = 1;
	/**
	 * 获取主首页TOP分页数据
	 */
	public static final int TASK_GET_INDEX_TOP_ITEM_DATA = 2;
	/**
	 *	获取附近商城的数据
	 */
	public static final int TASK_GET_NEAR_MALL_DATA = 3;
	/**
	 *	获取附近商城的分页数据
	 */
	public static final int TASK_GET_NEAR_MALL_ITEM_DATA = 4;

	/**
	 *	获取附近活动Category
	 */
	public static final int TASK_GET_NEAR_ACTIVITY_DATA = 5;
	/**
	 *	获取附近活动Category数据
	 */
	public static final int TASK_GET_NEAR_ACTIVITY_ITEM_DATA = 6;
	
	/**
	 * 获取区域美容
	 */
	public static final int TASK_GET_REGION_MALL_DATA = 7;
	
	/**
	 * 获取方寸商城的下一页
	 */
	public static final int TASK_GET_REGION_MALL_ITEM_DATA = 8;
	
	/**
	 * 获取方寸商城二级分类
	 */
	public static final int TASK_GET_MALL_SON_DATA = 9;
	
	/**
	 * 获取方寸商城二级分类下一页
	 */
	public static final int TASK_GET_MALL_SON_ITEM_DATA = 10;
	
	/**
	 * 获取商城评论
	 */
	public static final int TASK_GET_COMMENT_DATA = 11;
	
	/**
	 * 获取用户订阅信息
	 */
	public static final int TASK_GET_USERSUBSCRIBE_DATA = 12;
	
	/**
	 * 获取用户的收藏
	 */
	public static final int TASK_GET_USERFAVORITE_DATA = 13;
	
	/**
	 * 获取用户的签到记录信息
	 */
	public static final int TASK_GET_USERSINGLOG_DATA = 14;
	
	/**
	 * 获取用户的系统消息
	 */
	public static final int TASK_GET_USERMESSAGE_DATA = 15;
	
	/**
	 * 获取用户的登录
	 */
	public static final int TASK_GET_USERLOGIN = 16;
	
	
	/**
	 * 获取附近活动Category数据
	 */
	public static final int TASK_GET_INDEX_NEAR_DATA = 17;
	
	/**
	 * 获取附近活动Category数据的LindView
	 */
	public static final int TASK_GET_INDEX_NEAR_ITEM_DATA = 18;
	
	
	/**
	 * 签到附近商城
	 */
	public static final int TASK_GET_SIGN_NEAR_MALL_DATA = 19;
	
	
	/**
	 * 签到附近商城下一页
	 */
	public static final int TASK_GET_SIGN_NEAR_MALL_ITEM_DATA = 20;
	
	/**
	 * Meant to hold one of the TASK_ constants above, but nothing here checks that it lies in the
	 * range 0 to 20.
	 */
	private int taskID;

	/**
	 * Keeps the reference the caller passed in, so later changes the caller makes to that map are
	 * seen through getTaskParam; it may also be null.
	 */
	private Map<String, Object> taskParam;

	/**
	 * Assigns both fields without validation, so a null map or an out-of-range identifier is
	 * stored as given.
	 */
	public Task(int taskID, Map<String, Object> taskParam) {
		super();
		this.taskID = taskID;
		this.taskParam = taskParam;
	}

	public int getTaskID() {
		return taskID;
	}

	public void setTaskID(int taskID) {
		this.taskID = taskID;
	}



	public Map<String, Object> getTaskParam() {
		return taskParam;
	}

	public void setTaskParam(Map<String, Object> taskParam) {
		this.taskParam = taskParam;
	}
	
	

}
