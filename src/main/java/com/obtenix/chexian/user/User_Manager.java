/*
 * Forwards a login model to the User singleton through one static call, replacing the model it
 * held.
 */
package com.obtenix.chexian.user;

import com.obtenix.chexian.model.model_renewal.model_login.Model_User_Login;

/**
 * User 管理器.
 */

public class User_Manager {

    private Model_User_Login  user =null;

    public static void  initUser( Model_User_Login user_login){

        User.getInstance().initUser(user_login);
    }
}
