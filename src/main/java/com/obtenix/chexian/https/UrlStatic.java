package com.obtenix.chexian.https;

/**
 * the static url of the request
 * 
 *
 */
public class UrlStatic {

	/** 公共发布接口 */
	private static String pubBaseUrl = "https://{ip}/jyn_fudao/pub/";
	/** 管理维护接口 */
	private static String adminBaseUrl = "http://{ip}/jyn_fudao/admin/";

	/** 分类信息 */
	public static String nearCategory = pubBaseUrl + "near/categoryList_total.json?{location}";
	/** 店铺列表 */
	public static String nearStore = pubBaseUrl + "near/storeList_category.json?{id}&{location}&{distance}";

	/** 店铺基础信息 */
	public static String storeBaseInfoPub = pubBaseUrl + "store/information.json?{id}";
	/** 申请入驻 */
	public static String storeApply = pubBaseUrl + "store/apply.json?{id}&{name}&{telephone}";
	/** 店铺图片 */
	public static String storePics = pubBaseUrl + "store/pics.json?{id}";
	/** 活动 */
	public static String activityList = pubBaseUrl + "activity/activityList.json?{id}";
	/** 活动详情 */
	public static String activityDetail = pubBaseUrl + "activity/information.json?{id}";
	/** 图片返回 */
	public static String activityPics = pubBaseUrl + "activity/pics.json?{id}";
	/** 报名 */
	public static String activitySignUp = pubBaseUrl + "activity/apply.json?{id}&{name}&{telephone}";
	/** 评论和相关评分 */
	public static String storeDiscussList = pubBaseUrl + "discuss/discussList.json?{id}";
	/** 添加评论 */
	public static String storeDiscuss = pubBaseUrl + "discuss/discuss_add.json?{id}&{star}&{general}";

	/** 注册 */
	public static String userRegister = pubBaseUrl + "account/reg.json";
	/** 登陆 */
	public static String userLogin = pubBaseUrl + "user/account.json?{username}&{Password}";

	/** 更新 */
	public static String update = pubBaseUrl + "query/neartotal.json?{Version}&{AppCode}&{VersionType}";

	/** 店铺信息 */
	public static String storeBaseInfoAdmin = adminBaseUrl + "store/information.json?{id}";
	/** 修改店铺基本信息 */
	public static String alterBaseInfoAdmin = adminBaseUrl
			+ "discuss/discuss_add.json?{id}&{name}&{tags}&{general}&{city}&{address}&{location}&{telephone_name}&{telephone}&{mail}";
	/** 营业执照返回 */
	public static String businessLicense = adminBaseUrl + "papers/pics.json?{id}";
}
