/*
 * Column names and the table name for admin_message_table, shared by MessageDataBuilder for reads
 * and writes and matching the CREATE statement in MessageDatabaseHelper. Any rename here must also
 * change that statement, and the literal column names typed into the query in
 * MessagelDataBaseImpl. CurrentUserId is not a column name: it is copied once, when the class
 * initialises, from the logged-in user's agent id.
 */
package com.obtenix.chexian.dao.dababase;

import com.obtenix.chexian.user.User;

/**
 * 数据库键值设置
 */
public class MessageValue {
    // 数据库表key值
    public static final String KEY_ADMINMESSAGE_TABLE = "admin_message_table";

    /**
     * Primary key name, also passed as the null-column hack to insert so an empty ContentValues
     * still yields a valid statement.
     */
    public static final String ADMIN_ID_VALUE = "_id";
    public static final String ADMIN_MESSAGE_ID = "MESSAGE_ID";
    public static final String ADMIN_STR_ID = "STR_ID";
    public static final String ADMIN_Title = "Title";
    public static final String ADMIN_Body = "Body";
    public static final String ADMIN_Msg_Type = "Msg_Type";
    public static final String ADMIN_Agent_Id = "Agent_Id";
    public static final String ADMIN_AgentName = "AgentName";
    public static final String ADMIN_Create_Time = "Create_Time";
    public static final String ADMIN_Update_Time = "Update_Time";
    public static final String ADMIN_Msg_Status = "Msg_Status";
    public static final String ADMIN_Msg_Level = "Msg_Level";
    public static final String ADMIN_Create_Agent_Id = "Create_Agent_Id";
    public static final String ADMIN_SendTime = "SendTime";
    public static final String ADMIN_CurrentUserID = "CurrentUserID";
    public static final String ADMIN_CreateAgentName = "CreateAgentName";
    public static final String ADMIN_Url = "Url";
    public static final String ADMIN_LicenseNo = "LicenseNo";
    public static final String ADMIN_LastForceEndDate = "LastForceEndDate";
    public static final String ADMIN_LastBizEndDate = "LastBizEndDate";
    public static final String ADMIN_NextForceStartDate = "NextForceStartDate";
    public static final String ADMIN_NextBizStartDate = "NextBizStartDate";
    public static final String ADMIN_Source = "Source";
    public static final String ADMIN_Days = "Days";
    public static final String ADMIN_Buid = "Buid";
    public static final String ADMIN_OwnerAgent = "OwnerAgent";
    /**
     * IsDistribute has a column in the table, but the builder neither reads nor writes it.
     */
    public static final String ADMIN_IsDistribute = "IsDistribute";
    public static final String ADMIN_Intsert_Time = "Intsert_Time";




    /**
     * Evaluated only once, at class initialisation, so a later login as another user does not
     * change this value; User.getInstance().user_login must be non-null at that moment.
     */
    public static int CurrentUserId = User.getInstance().user_login.getagentId();
}
