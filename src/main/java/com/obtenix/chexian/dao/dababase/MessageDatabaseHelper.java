/*
 * Defines the schema of the message database, a single table admin_message_table, and exposes a
 * process-wide helper for it. The static instance is created when the class is first loaded, using
 * the application object from BiHuApplication, and getInstance returns it. Anyone can also
 * construct further helpers on the same file, as MessagelDataBaseImpl does. onCreate runs only
 * when the file has no schema yet.
 */
package com.obtenix.chexian.dao.dababase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.obtenix.chexian.BiHuApplication;

public class MessageDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Built during class initialisation, so BiHuApplication.getBaseApplication must already return
     * a context the first time this class is touched.
     */
    private static MessageDatabaseHelper mDatabaseHelper = new MessageDatabaseHelper(BiHuApplication.getBaseApplication());

    /**
     * A separate file from the local database, so message data is created and versioned on its
     * own.
     */
    private static final String DB_NAME = "bihu_message_info.db";
    private static final int DB_VERSION = 1;

    public static MessageDatabaseHelper getInstance() {
        return mDatabaseHelper;
    }

    public MessageDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    // 消息表
    private static final String DB_CREATE_ADMIN ="CREATE TABLE IF NOT EXISTS admin_message_table ("
            + "_id INTEGER primary key autoincrement,"
            + "MESSAGE_ID INTEGER,"
            + "STR_ID TEXT,"
            + "Title TEXT,"
            + "Body TEXT,"
            + "Msg_Type INTEGER,"
            + "Agent_Id INTEGER,"
            + "AgentName TEXT,"
            + "Create_Time TEXT,"
            + "Update_Time TEXT,"
            + "Msg_Status INTEGER,"
            + "Msg_Level INTEGER,"
            + "Create_Agent_Id INTEGER,"
            + "SendTime TEXT,"
            + "CurrentUserID INTEGER,"
            + "CreateAgentName TEXT,"
            + "Url TEXT,"
            + "LicenseNo TEXT,"
            + "LastForceEndDate TEXT,"
            + "LastBizEndDate TEXT,"
            + "NextForceStartDate TEXT,"
            + "NextBizStartDate TEXT,"
            + "Source INTEGER,"
            + "Days INTEGER,"
            + "Buid INTEGER,"
            + "OwnerAgent INTEGER,"
            + "IsDistribute INTEGER,"          // 是否可分配
            + "Intsert_Time TEXT"
            +")";

    /**
     * Creates the only table in this file; the column names must stay in step with MessageValue,
     * which the builder and queries use.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // admin_message_table
        db.execSQL(DB_CREATE_ADMIN);
        Log.d("dbcreat", "创建表");
    }

    /**
     * Nothing runs here, so a schema change to an existing install needs a higher DB_VERSION and
     * statements added to this method.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
