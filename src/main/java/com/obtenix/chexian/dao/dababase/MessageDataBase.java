/*
 * Contract for the message store. creatDtaBase opens the database that the other calls use, so it
 * must come first, and closeDataBase ends that session.
 */
package com.obtenix.chexian.dao.dababase;

import com.obtenix.chexian.dao.SQLDataBase;
import com.obtenix.chexian.model.model_renewal.Model_Message_Info_Detail;

import java.util.ArrayList;

/**
 * 数据库接口
 */
public interface MessageDataBase extends SQLDataBase {

    void creatDtaBase();

    void closeDataBase();

    /***************************************
     *                  管理员消息数据表操作
     ****************************************/
    void insertMessageData(Model_Message_Info_Detail message_model);
    void CleanLocalMessageAllData();
    ArrayList<Model_Message_Info_Detail> fetchMessageAllData(String currentUserId);
    void deleteMessageByRowId(String userid);
    void updateMessageDataByTvId(String user_name, String password, String user_real_name, String user_sex, String user_icon, String organization, String gains, String organization_pic);
}
