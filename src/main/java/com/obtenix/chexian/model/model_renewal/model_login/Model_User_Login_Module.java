/*
 * Describes one module entry of the login data: code, name, pater_code, level, numeric flags, an
 * action URL and a status, plus an optional list of child entries. The fields are package-private
 * and reached through lower-case getters and setters, and nothing here checks their values.
 */
package com.obtenix.chexian.model.model_renewal.model_login;

import java.util.List;

public class Model_User_Login_Module {


    String module_code;
    public void setmodule_code(String module_code)
    {
        this.module_code = module_code;

    }
    public String getmodule_code()
    {
        return this.module_code;
    }

    String module_name;
    public void setmodule_name(String module_name)
    {
        this.module_name = module_name;
    }
    public String getmodule_name()
    {
        return module_name;
    }


    String pater_code;
    public void setpater_code(String pater_code)
    {
        this.pater_code = pater_code;
    }
    public String getpater_code()
    {
        return pater_code;
    }


    /**
     * Like the other int fields here, it reads 0 when never set, so 0 cannot be told apart from an
     * unset value.
     */
    int module_level;
    public void setmodule_level(int module_level)
    {
        this.module_level = module_level;
    }
    public int getmodule_level()
    {
        return module_level;
    }

    int is_menu;
    public void setis_menu(int is_menu)
    {
        this.is_menu = is_menu;
    }
    public int getis_menu()
    {
        return is_menu;
    }

    int is_action;
    public void setis_action(int is_action)
    {
        this.is_action = is_action;
    }
    public int getis_action()
    {
        return is_action;
    }

    String action_url;
    public void setaction_url(String action_url)
    {
        this.action_url = action_url;
    }
    public String getaction_url()
    {
        return action_url;
    }

    int module_status;
    public void setmodule_status(int module_status)
    {
        this.module_status = module_status;
    }
    public int getmodule_status()
    {
        return module_status;
    }

    /**
     * Starts as null, so callers must null-check getchild before iterating; setchild stores the
     * caller's list reference as it is.
     */
    List<Model_User_Login_Module_Child> child = null;

    public void setchild( List<Model_User_Login_Module_Child> child)
    {
        this.child = child;
    }
    public List<Model_User_Login_Module_Child> getchild()
    {
        return child;
    }

}
