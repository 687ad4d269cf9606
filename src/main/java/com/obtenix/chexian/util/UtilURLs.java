/*
 * Endpoint constants built once at class load from the chexian.server property, or a built-in
 * default when it is unset, each under the /api/ path.
 */
package com.obtenix.chexian.util;

/**
 * 续保接口地址。服务器由系统属性 chexian.server 指定(如 http://127.0.0.1:8080)。
 * 带 "?" 的是 GET 接口, 调用处直接在后面接查询串。
 */
public class UtilURLs {
    /**
     * Read when the class is first used, so changing the property later does not change any of
     * these constants.
     */
    public static final String BASE = System.getProperty("chexian.server", "http://renewal.example");
    /**
     * BASE is used as it is, so it must not end with a slash, or every URL gets a double slash
     * before api.
     */
    private static final String API = BASE + "/api/";

    // GET
    public static final String CityList = API + "CityList?";
    /**
     * Like every GET entry here, this ends with ?, so the query a caller appends has to start with
     * its first key, not with ? or &.
     */
    public static final String MsgClosedOrder = API + "MsgClosedOrder?";
    public static final String LastDayReInfoTotal = API + "LastDayReInfoTotal?";
    public static final String PERSONAL_GETMANAGERROLEINFO = API + "PERSONAL_GETMANAGERROLEINFO?";
    public static final String GetRenInfoDetail = API + "GetRenInfoDetail?";
    public static final String Getreinfo = API + "Getreinfo?";
    public static final String GetReInfoList = API + "GetReInfoList?";
    public static final String ChangeReInfoAgent = API + "ChangeReInfoAgent?";
    public static final String MESSAGE_CENTER = API + "MESSAGE_CENTER?";
    public static final String MESSAGE_READ = API + "MESSAGE_READ?";
    public static final String Register_citylist = API + "Register_citylist?";

    // POST 表单
    public static final String User_Login = API + "User_Login";
    /**
     * The POST entries carry no ?, so form fields go in the request body rather than in the URL.
     */
    public static final String User_Register = API + "User_Register";
    public static final String User_SendSms = API + "User_SendSms";
    public static final String Register_IsCheckCode = API + "Register_IsCheckCode";
    public static final String Register_IsInvitaionCode = API + "Register_IsInvitaionCode";
    public static final String PERSONAL_EDITAGETSAVE = API + "PERSONAL_EDITAGETSAVE";
    public static final String PERSONAL_SATFF_LIST = API + "PERSONAL_SATFF_LIST";
    public static final String GetAgentDistributedInfo = API + "GetAgentDistributedInfo";
    public static final String GETTOKEN = API + "GETTOKEN";

    // POST JSON
    public static final String Renewal_AddOrUpdateWorkOrder = API + "Renewal_AddOrUpdateWorkOrder";
    public static final String Renewal_AddOrUpdateWorkOrderDetail = API + "Renewal_AddOrUpdateWorkOrderDetail";
}
