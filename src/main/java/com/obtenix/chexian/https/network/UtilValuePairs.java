package com.obtenix.chexian.https.network;

/**
 * 功能: NameValueParis 定义文件
 */
public interface UtilValuePairs {

	/**
	 * Interface fields are public static final whether or not the modifiers are written, so this
	 * one behaves like the rest.
	 */
	public static final String sessionKey = "sessionKey";// 登陆的 key
	/** 登录密码 */
	String USERPWD = "Pwd";
	/** 登录用户ID **/
	String USERID = "userId";
	/** 用户名 **/
	String USERNAME = "username";
	/** 用户头像 **/
	String PROFILE = "profile";
	/** 手机号 **/
	String PHONE = "phone";
	/** 通用参数 设备类型 **/
	String APPTYPE = "apptype";
	/** 学生ID **/
	String STUDENTID = "studentId";
	/**教练的id**/
	String TEACHERID = "teacherid";
	/** 通用参数 设备唯一标识 **/
	String PHONEMAC = "mobilemac";
	/** 分页数据 **/
	String PAGE = "page";
	/** 分页每页数据 **/
	String PAGESIZE = "pagesize";
	/**
	 * Keys are matched as exact strings and their case is mixed ("Pwd", "VersionName", "Size"
	 * beside "userId", "taskid"), so keep each value exactly as written.
	 */
	String TASKID = "taskid";
	String TASKANSWERID = "taskanswerid";
	/** 当前系统version版本 **/
	String APPVERSION = "appversion";

	/** 版本名字 **/
	String APPVSERSIONNAME = "VersionName";

	/** 版本号 **/
	String APPVERSIONNO = "VersionNo";
	/** 版本大小 **/
	String APPSIZE = "Size";
	/** 路径 **/
	String APPPATH = "Path";
	/** 版本描述 **/
	String APPDESCRIPTION = "Description";
	/** 设备类型 **/
	String APPTYPEID = "apptypeID";
	/** 版本类型 **/
	String VERSIONTYPE = "versiontype";

	/** 标签 **/
	String MARK = "mark";
	/** 问题ID **/
	String FAQINFOID = "faqinfoid";

	/** 评论内容 **/
	String COMMENT = "comment";
	/**
	 * Keep the value's spelling unchanged, because this exact string is the parameter name.
	 */
	String MOBILEMODLE = "mobilemodle";// 手机型号 品牌
	String DESCRIPTION = "description";// 问题描述
	String CONTENT = "content";// 内容
	String PARENTID = "parentid";// 父回复id
	String FAQREPLYID = "faqreplyid";
	String EDITORSAVE = "editorsave";
	String DOWNFROM = "downfrom";
}
