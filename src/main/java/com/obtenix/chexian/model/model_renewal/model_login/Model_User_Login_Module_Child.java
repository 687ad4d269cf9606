/*
 * Empty type with no fields, serving as the element type of Model_User_Login_Module's child list.
 */
package com.obtenix.chexian.model.model_renewal.model_login;

public class Model_User_Login_Module_Child {

}
