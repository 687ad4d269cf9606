/*
 * Stores and reads per-user message rows in admin_message_table. A caller gets the shared instance
 * from getSingleLocalDataBaseImpl, calls creatDtaBase to open a writable database, then uses the
 * insert, fetch, exists and delete methods, and closeDataBase closes the handle they share. Rows
 * go in through MessageDataBuilder.getInsertStruct and come back through MessageDataBuilder.build,
 * so the column lists here must match MessageValue and the table from MessageDatabaseHelper.
 */
package com.obtenix.chexian.dao.dababase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obtenix.chexian.model.model_renewal.Model_Message_Info_Detail;

import java.util.ArrayList;

/**
 * 数据库接口的实现
 */
public class MessagelDataBaseImpl implements MessageDataBase {

    private SQLiteDatabase db;

    private MessageDatabaseHelper dbhelper;

    private Context mcontext;

    private static final String TAG = "MessageImpl";

    public MessagelDataBaseImpl(Context context) {
        mcontext=context;
    }

    public MessagelDataBaseImpl() {
    }

    public static MessagelDataBaseImpl db_impl;

    /**
     * The first caller's context is kept; later calls get the same instance and their context
     * argument is ignored.
     */
    public static MessagelDataBaseImpl getSingleLocalDataBaseImpl(Context context) {
        if (db_impl == null)
            db_impl = new MessagelDataBaseImpl(context);

        return db_impl;
    }

    /**
     * 创建,打开数据库
     */
    @Override
    public void creatDtaBase() {
    // A new helper is built on every call, which is separate from
    // MessageDatabaseHelper.getInstance.
    dbhelper=new MessageDatabaseHelper(mcontext);
   // Opens or creates the file and runs onCreate if needed; db stays null until this runs.
   db=dbhelper.getWritableDatabase();

    }

    /**
     * 关闭数据库
     */
    @Override
    public void closeDataBase() {
        // Closes the handle shared by all query methods; creatDtaBase must run again before
        // further use.
        db.close();
    }

    @Override
    public void CleanLocalMessageAllData() {
    }

    /**
     * 清空本地消息表中该用户的所有数据
     *
     * @param currentId id
     */
    public void CleanAllMessageByID(String currentId) {
        // Removes every row for one user; SQLite applies the INTEGER column's affinity to the
        // bound text, so "42" matches a stored 42.
        try {
            // Exceptions are caught and logged rather than passed to the caller.
            db.delete("admin_message_table", "CurrentUserID=?",
                    new String[] { currentId });
        } catch (Exception e) {
            Log.e(TAG, "清空用户消息失败", e);
        }
    }

    @Override
    public ArrayList<Model_Message_Info_Detail> fetchMessageAllData(String CurrentUserID) {
       ArrayList<Model_Message_Info_Detail> message_model_list = new ArrayList<>();

        // The ORDER BY and LIMIT are appended to the WHERE text, which works because the other
        // clauses are null; the result is this user's newest 30 rows by _id, so with 45 stored
        // rows the 15 oldest are left out.
        Cursor cursor = db.query("admin_message_table", new String[]{"_id",
                "MESSAGE_ID", "Title", "Body",
                "Msg_Type", "Agent_Id", "AgentName", "Create_Time", "Update_Time",
                "Msg_Status", "Msg_Level", "Create_Agent_Id", "SendTime", "CurrentUserID","CreateAgentName", "Url", "LicenseNo", "LastForceEndDate","LastBizEndDate", "NextForceStartDate", "NextBizStartDate", "Source", "Days","Buid", "OwnerAgent", "Intsert_Time","STR_ID"
        }, "CurrentUserID=? order by _id desc limit 30", new String[]{CurrentUserID}, null,
                null, null);
        // Each row goes through build; a row with a bad integer column still adds a partly filled
        // model.
        while (cursor.moveToNext()) {
            Model_Message_Info_Detail message_model = new MessageDataBuilder()
                    .build(cursor);
            message_model_list.add(message_model);
        }
        // Closed only after the loop; an exception thrown while iterating would skip this close.
        cursor.close();
        return message_model_list;
    }

    @Override
    public void deleteMessageByRowId(String userid) {

    }

    @Override
    public void insertMessageData(Model_Message_Info_Detail message_model) {
        try {
            // SQLiteDatabase.insert catches SQL errors itself and returns -1, which is ignored
            // here, so the catch sees only errors raised outside the statement.
            db.insert("admin_message_table", MessageValue.ADMIN_ID_VALUE,
                    new MessageDataBuilder().getInsertStruct(message_model));
        } catch (Exception e) {
            Log.d("dbinsert", "向表中添加数据报错");
        }
        // Logged after the try block, so it appears whether or not the insert succeeded.
        Log.d("dbinsert", "向管理员表中添加一条数据");

    }

    @Override
    public void updateMessageDataByTvId(String courseId, String coursechapterId, String courseName, String newtime, String systemcount,String workcount, String questioncount, String lasttime) {

    }

    /**
     * 判断某条数据库记录是否存在
     *
     * @return 存在该MESSAGE_ID的记录时为true
     */
    public boolean isExistMessageData(String MESSAGE_ID) {
        boolean result = false;
        Cursor cursor = null;
        // Matches MESSAGE_ID across every user's rows, not only the current user's.
        cursor = db.query("admin_message_table", new String[] {"MESSAGE_ID"}, "MESSAGE_ID=?",
                new String[] {MESSAGE_ID}, null, null,
                null);
        if (cursor != null) {
            // moveToFirst is true only when at least one matching row exists, which is the
            // method's answer.
            result = cursor.moveToFirst();
            cursor.close();
        }
        return result;
    }
}
