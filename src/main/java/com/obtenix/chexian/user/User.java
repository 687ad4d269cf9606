/*
 * Keeps the logged-in user's login model in one process-wide instance. The holder class creates
 * that instance lazily on the first getInstance call.
 */
package com.obtenix.chexian.user;

import com.obtenix.chexian.model.model_renewal.model_login.Model_User_Login;

import java.io.Serializable;

/**
 *  存储user 对象
 */

public class User implements Serializable {


    public Model_User_Login user_login =null;

    public static  class  SingletonHolder{
        static final User INSTANCE = new User();
    }

    public static User getInstance(){

       return  SingletonHolder.INSTANCE ;
    }
    private User() {
        //保护单例


    }
    public void  initUser(Model_User_Login user_login){
      this.user_login =user_login ;
    }

    public void  getUser_AgentId(){

    }



    // 反序列化
    private Object readResolve() {
        // Returning the holder's instance replaces any deserialized copy with the singleton, so
        // the copy's user_login value is not kept.
        return getInstance();
    }
}
