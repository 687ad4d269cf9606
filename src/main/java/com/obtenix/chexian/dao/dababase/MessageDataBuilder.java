/*
 * Converts between Model_Message_Info_Detail objects and rows of admin_message_table. build reads
 * the cursor's current row by column name and fills a new model. getInsertStruct does the reverse
 * and packs a model into ContentValues for SQLiteDatabase.insert. Both use the column-name
 * constants in MessageValue, so a column added to the table needs a matching line in each method.
 * The caller owns the cursor and moves it; build only reads the row the cursor is on.
 */
package com.obtenix.chexian.dao.dababase;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.obtenix.chexian.dao.LocalDatabaseBuilder;
import com.obtenix.chexian.model.model_renewal.Model_Message_Info_Detail;

/**
 * 数据库辅助类，辅助获取数据并封装成相应的类
 */
public class MessageDataBuilder extends LocalDatabaseBuilder<Model_Message_Info_Detail> {

    @Override
    public Model_Message_Info_Detail build(Cursor cursor) {
        // The model is created before the try, so a model is returned even if reading a column
        // fails partway.
        Model_Message_Info_Detail message_model = new Model_Message_Info_Detail();
        // Every field is set in order, so an exception stops the fill at that field. For example,
        // if Msg_Type is NULL, id, title and body are already set, and every field from MsgType
        // onward keeps its default.
        try {
            // getColumnIndex finds the column by name, so the query's projection must include
            // every column read here; integer columns are read as text and parsed, so a NULL or
            // non-numeric value throws NumberFormatException.
            message_model.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex(MessageValue.ADMIN_MESSAGE_ID))));
            message_model.setTitle(String.valueOf(cursor.getString(cursor.getColumnIndex(MessageValue.ADMIN_Title))));
            message_model.setBody(String.valueOf(cursor.getString(cursor.getColumnIndex(MessageValue.ADMIN_Body))));
            // Msg_Type, Msg_Status, Msg_Level and Agent_Id go through the same text-to-int parse
            // as the id, so any of them being NULL ends the fill here.
            message_model.setMsgType(Integer.valueOf(cursor.getString(cursor.getColumnIndex(MessageValue.ADMIN_Msg_Type))));
                   message_model.setMsgStatus(Integer.valueOf(cursor.getString(cursor.getColumnIndex(MessageValue.ADMIN_Msg_Status))));
                   message_model.setMsgLevel(Integer.valueOf(cursor.getString(cursor.getColumnIndex(MessageValue.ADMIN_Msg_Level))));
                   message_model.setAgentId(Integer.valueOf(cursor.getString(cursor.getColumnIndex(MessageValue.ADMIN_Agent_Id))));
                   message_model.setAgentName(String.valueOf(cursor.getString(cursor.getColumnIndex(MessageValue.ADMIN_AgentName))));
                   message_model.setCreateTime(String.valueOf(cursor.getString(cursor.getColumnIndex(MessageValue.ADMIN_Create_Time))));
                   message_model.setUpdateTime(String.valueOf(cursor.getString(cursor.getColumnIndex(MessageValue.ADMIN_Update_Time))));
                   message_model.setCreateAgentId(Integer.valueOf(cursor.getString(cursor.getColumnIndex(MessageValue.ADMIN_Create_Agent_Id))));
                   message_model.setSendTime(String.valueOf(cursor.getString(cursor.getColumnIndex(MessageValue.ADMIN_SendTime))));
            // CurrentUserID is read back as an int, although callers filter by it with a String
            // argument.
            message_model.setCurrentUserID(Integer.valueOf(cursor.getString(cursor.getColumnIndex(MessageValue.ADMIN_CurrentUserID))));
            message_model.setStrId(String.valueOf(cursor.getString(cursor.getColumnIndex(MessageValue.ADMIN_STR_ID))));
                   message_model.setCreateAgentName(String.valueOf(cursor.getString(cursor.getColumnIndex(MessageValue.ADMIN_CreateAgentName))));
                   message_model.setUrl(String.valueOf(cursor.getString(cursor.getColumnIndex(MessageValue.ADMIN_Url))));
            message_model.setLicenseNo(String.valueOf(cursor.getString(cursor.getColumnIndex(MessageValue.ADMIN_LicenseNo))));
            message_model.setLastForceEndDate(String.valueOf(cursor.getString(cursor.getColumnIndex(MessageValue.ADMIN_LastForceEndDate))));
            message_model.setLastBizEndDate(String.valueOf(cursor.getString(cursor.getColumnIndex(MessageValue.ADMIN_LastBizEndDate))));
            message_model.setNextForceStartDate(String.valueOf(cursor.getString(cursor.getColumnIndex(MessageValue.ADMIN_NextForceStartDate))));
            message_model.setNextBizStartDate(String.valueOf(cursor.getString(cursor.getColumnIndex(MessageValue.ADMIN_NextBizStartDate))));
                   message_model.setSource(Integer.valueOf(cursor.getString(cursor.getColumnIndex(MessageValue.ADMIN_Source))));
                   message_model.setDays(Integer.valueOf(cursor.getString(cursor.getColumnIndex(MessageValue.ADMIN_Days))));
                   message_model.setBuid(Integer.valueOf(cursor.getString(cursor.getColumnIndex(MessageValue.ADMIN_Buid))));
                   message_model.setOwnerAgent(Integer.valueOf(cursor.getString(cursor.getColumnIndex(MessageValue.ADMIN_OwnerAgent))));
                   // Intsert_Time is the last column read; IsDistribute exists in the table but is
                   // never copied into the model.
                   message_model.setIntsert_Time(String.valueOf(cursor.getString(cursor.getColumnIndex(MessageValue.ADMIN_Intsert_Time))));

        } catch (Exception e) {
            // The exception is only logged; the caller gets the partly filled model with no sign
            // that a column failed.
            Log.d("Exception",e.getMessage());
        }
        // Returns the model after every column is copied, or after the first failed column with
        // the rest left at defaults.
        return message_model;
    }


    /**
     * Builds the column-to-value map for one insert; _id is omitted so SQLite assigns it through
     * AUTOINCREMENT.
     */
    public ContentValues getInsertStruct(Model_Message_Info_Detail message_model) {
        ContentValues cv = new ContentValues();
        // Integer columns are stored as boxed Integers, so they keep INTEGER storage class and
        // later compare numerically with the text bound in the WHERE clause.
        cv.put(MessageValue.ADMIN_MESSAGE_ID, Integer.valueOf(message_model.getId()));
        cv.put(MessageValue.ADMIN_Title, message_model.getTitle());
        cv.put(MessageValue.ADMIN_Body, message_model.getBody());
        cv.put(MessageValue.ADMIN_Msg_Type, Integer.valueOf(message_model.getMsgType()));
        cv.put(MessageValue.ADMIN_Msg_Status, Integer.valueOf(message_model.getMsgStatus()));
        cv.put(MessageValue.ADMIN_Msg_Level, Integer.valueOf(message_model.getMsgLevel()));
        cv.put(MessageValue.ADMIN_Agent_Id, Integer.valueOf(message_model.getAgentId()));
        cv.put(MessageValue.ADMIN_AgentName, message_model.getAgentName());
        cv.put(MessageValue.ADMIN_Create_Time, message_model.getCreateTime());
        cv.put(MessageValue.ADMIN_Update_Time, message_model.getUpdateTime());
        cv.put(MessageValue.ADMIN_Create_Agent_Id, Integer.valueOf(message_model.getCreateAgentId()));
        cv.put(MessageValue.ADMIN_SendTime, message_model.getSendTime());
               cv.put(MessageValue.ADMIN_CurrentUserID, Integer.valueOf(message_model.getCurrentUserID()));
        cv.put(MessageValue.ADMIN_STR_ID, message_model.getStrId());
        cv.put(MessageValue.ADMIN_CreateAgentName, message_model.getCreateAgentName());
               cv.put(MessageValue.ADMIN_Url, message_model.getUrl());
        cv.put(MessageValue.ADMIN_LicenseNo, message_model.getLicenseNo());
        cv.put(MessageValue.ADMIN_LastForceEndDate, message_model.getLastForceEndDate());
        cv.put(MessageValue.ADMIN_LastBizEndDate, message_model.getLastBizEndDate());
        cv.put(MessageValue.ADMIN_NextForceStartDate, message_model.getNextForceStartDate());
        cv.put(MessageValue.ADMIN_NextBizStartDate, message_model.getNextBizStartDate());
        cv.put(MessageValue.ADMIN_Source, Integer.valueOf(message_model.getSource()));
        cv.put(MessageValue.ADMIN_Days, Integer.valueOf(message_model.getDays()));
        cv.put(MessageValue.ADMIN_Buid, Integer.valueOf(message_model.getBuid()));
        cv.put(MessageValue.ADMIN_OwnerAgent, Integer.valueOf(message_model.getOwnerAgent()));
        // IsDistribute is not put, so inserted rows leave that column NULL.
        cv.put(MessageValue.ADMIN_Intsert_Time, message_model.getIntsert_Time());

        // A new ContentValues is made on every call, so the caller may change it without affecting
        // other inserts.
        return cv;

    }
}
