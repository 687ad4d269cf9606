/*
 * Holds the server API endpoints as string constants: a base address and relative paths grouped by
 * module (public, system, user, task, Q&A, upload). A full request URL is HTTPHEAD_PATH followed
 * by one of the paths. Each path begins with "/", so plain concatenation needs no separator.
 */
package com.obtenix.chexian.https.network;

/**
 * Because the constants live on an interface, any class implementing it can use them unqualified.
 * That class also gets the Configurations constants. Several paths share one value: SUBMITCOMMENT
 * and WORKCORRECT both point to "/Task/CheckTaskQuestion", and SUBMITCOMMENTS and ZONGPING both
 * point to "/Task/CheckTaskInfo". Changing one of a pair does not change the other.
 */
public interface UtilURLs extends Configurations {
	/**
	 * Scheme, host and port with no trailing slash, so that the "/"-prefixed paths below join
	 * correctly. Changing the server means changing only this value.
	 */
	public static final String HTTPHEAD_PATH = "https://192.168.2.245:9004";

	// ----[公共接口]----------------------------------------------------------

	/**
	 * 登陆
	 */
	public static final String USERLOGINON = "/Home/LoginOn";
	/**
	 * 注册
	 */
	public static final String USERREG = "/User/TeacherRegister";

	/**
	 * 获取个人信息
	 */
	public static final String USERGET = "/User/Get";

	/**
	 * 获取教练申请的具体信息
	 */
	public static final String GETTEACHERINFO = "/User/GetTeacherApply";
	/**
	 * 教练修改自己的基本信息
	 */
	public static final String USERMODIFY = "/User/Modify";

	/**
	 * 教练申请
	 */
	public static final String TEACHER = "/User/TeacherApply";
	/**
	 * 新建/移除 学生圈子
	 */
	public static final String CREATCIRCLE = "/User/CreateTeacherApply";

	/**
	 * 发送验证码
	 */
	public static final String SENDCODE = "/User/SendCode";

	/**
	 * The name does not match its path, which reads teacher-info extension data under /User. Match
	 * this constant to the server by its path, not its name. Paths keep their own letter case,
	 * such as "/user/studentinfo" beside "/User/...", and are sent exactly as written.
	 */
	public static final String GETTCIRCLENFO = "/User/GetTeacherInfoExt";
	// ----[系统模块]-----------------------------------
	/**
	 * 软件更新版本号
	 */
	public static final String HOMESENDVERSION = "/Home/SendVersion";
	/**
	 * 安装统计
	 */
	public static final String INSTALLAPK = "/Home/AppInstallation";

	/**
	 * 意见反馈
	 */
	public static final String HOMEFEEDBACK = "/Home/feedback";
	// ----[用户模块]------------------------------------

	/**
	 * 获取系统消息列表
	 */
	public static final String USERNOTICESYSTEMLIST = "/User/NoticeSystemList";
	/**
	 * 获取消息
	 */
	public static final String USERNOTICECOUNTLIST = "/User/NoticeCountList";
	/**
	 * 判断消息是否已读
	 */
	public static final String USERISREADMESSAGE = "/User/SetNoticeStatus";

	/**
	 * 教练获取邀请码
	 */
	public static final String USERINVITATIONCODE = "/User/SendInvitationCode";
	/**
	 * 教练学生列表
	 */
	public static final String USERSTUDENTLIST = "/User/studentlist";
	/**
	 * 教练查看学生详情
	 */
	public static final String USERSTUDENTINFO = "/user/studentinfo";
	/**
	 * 用户账户信息
	 */
	public static final String USERACCOUNT = "/User/MyAccount";
	/**
	 * 用户基本信息
	 */
	public static final String USERINFO = "/User/UserInfo";

	// ----[任务]---------------------------------------
	/**
	 * 任务信息列表
	 */

	public static final String WORKINFOLIST = "/Task/taskinfo";

	/**
	 * 纠正答案
	 */
	public static final String WORKCORRECT = "/Task/CheckTaskQuestion";
	/**
	 * 教生作品点评
	 */
	public static final String WORKCOMMENT = "/Task/TaskPartAnswer";

	/**
	 * 总评
	 */
	public static final String ZONGPING = "/Task/CheckTaskInfo";

	// ---[问答]-----------------------------------

	/**
	 * 学员问题列表
	 */
	public static final String STUDENTQUESTION = "/faq/list";
	/**
	 * 问题详情
	 */
	public static final String QUESTIONINFOS = "/Faq/FAQinfo";
	/**
	 * 转采纳问题列表
	 */
	public static final String QUSEPINGLUN = "/";

	/**
	 * 问答评论
	 */
	public static final String QUESFORCOMMENT = "/Faq/AddFAQComment";

	/**
	 * 添加答案
	 */
	public static final String QUESHUIFU = "/Faq/AddFAQReply";

	/**
	 * 回复列表
	 */
	public static final String QUESCOMMENT = "/Faq/FAQCommentList";
	
	/**上传图片**/
	public static final String FILEUPLOADMESSAGE="/Upload/File";
	/**学生作业信息**/
	public static final String STUDENTWORK="/task/list";
	/**提交作业**/
	public static final String SUBMITCOMMENT="/Task/CheckTaskQuestion";
	
	/**提交作业**/
	public static final String SUBMITCOMMENTS="/Task/CheckTaskInfo";
	

}
