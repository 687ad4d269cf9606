/*
 * Wraps one private SharedPreferences file behind a lazily created singleton. Each setter opens an
 * editor, writes its key, and commits synchronously; storageLoginBackInfo writes three keys in a
 * single commit. Each getter returns a fixed default when the key was never stored, so callers
 * cannot tell "unset" from a stored default. Setters and getters pair only through shared key
 * strings. Those keys are a mix of private constants and public constants declared after the
 * methods.
 */
package com.obtenix.chexian.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtenix.chexian.BiHuApplication;

public class SharedPerUtil {

    /**
     * The field is static, so every instance uses the preferences opened by the most recent
     * constructor call. Because the constructor is public, each new instance reassigns it.
     */
    private static SharedPreferences sharedPreferences;

    /**
     * Every key below lives in this single preferences file.
     */
    private static final String USER_INFO = "user_stu_info";
    /**
     * user_token
     */
    private static final String USER_TOKEN = "token";
    private static final String USER_USERID = "user_id";
    private static final String USER_CODE = "user_code";
    private static final String USER_NAME = "user_name";
    private static final String USER_PWD = "user_pwd";
    private static final String USER_IsDistribute = "IsDistribute";


    private static final String SCREEN_INFO = "screen_info";
    private static final String SCREEN_WIDTH = "screen_width";
    private static final String USER_APPLYID = "user_applyID";
    private static final String CURRENT_USER_ID = "current_user_id";
    private static final String SESSIONKEY = "sessionKey";
    private static final String ISFIRST_INSTALL = "user_first_install";
    private static final String ISFIRST_ENTER_BASEINFO = "isfirst_enter_baseinfo";
    private static final String ISSHOW_WELCOME = "user_welcome";

    private static final String SETTING_MESSAGENOTIFY = "setting_messagenotify";
    private static final String SETTING_ASSISFUCTION = "setting_assisfuction";

    private static SharedPerUtil instance;

    private Context mContext;
    /**
     * Synchronized. The context argument is not used; the application context from the app's base
     * application object is used instead.
     */
    public static synchronized SharedPerUtil getInstanse(Context context) {
        if (instance == null) {
            instance = new SharedPerUtil(BiHuApplication.getBaseApplication().getApplicationContext());
        }
        return instance;
    }

    /**
     * Not synchronized. If an instance already exists, the context argument is ignored and the
     * existing instance is returned.
     */
    public static SharedPerUtil createInstanse(Context context) {
        if (instance == null) {
            instance = new SharedPerUtil(context.getApplicationContext());
        }
        return instance;
    }

    public SharedPerUtil(Context context) {
        mContext = context;
        sharedPreferences = mContext.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
    }
    public void setUSER_TOKEN(String token){
        SharedPreferences.Editor editor =sharedPreferences.edit();
        editor.putString(USER_TOKEN, token);
        // commit writes to disk before returning, and its boolean result is dropped. The other
        // setters follow the same pattern.
        editor.commit();

    }
    public String getUSER_TOKEN() {
        String tmp = sharedPreferences.getString(USER_TOKEN,
                "");
        return tmp;

    }
    public void setUSER_IsDistribute(int  IsDistribute  ) {
        SharedPreferences.Editor editor =sharedPreferences.edit();
        editor.putInt(USER_IsDistribute, IsDistribute);
        editor.commit();
    }
    public int  getUSER_IsDistribute() {
        // Returns 0 when nothing was stored.
        int tmp = sharedPreferences.getInt(USER_IsDistribute,
                0);
        return tmp;
    }

    /**
     * The caller chooses the key, so a key equal to a fixed one such as "token" overwrites that
     * entry. getRoleInfo must be called with the same string to read the value back.
     */
    public void setRoleInfo( String userInfo_agentId ,String tmp){

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString( userInfo_agentId , tmp);
        editor.commit();
    }
    public String getRoleInfo(String userInfo_agentId){

        String tmp = sharedPreferences.getString(userInfo_agentId,"");
        return tmp;
    }

    public void setCityInfo(String tmp){

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // CityInfo is declared further down. Static constants can be used in methods whatever
        // their position in the class.
        editor.putString(CityInfo, tmp);
        editor.commit();
    }

    public String getCityInfo(){

        String tmp = sharedPreferences.getString(CityInfo,
                "");
        return tmp;
    }

    public void setUserInfo(String tmp){

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(UserInfo, tmp);
        editor.commit();
    }

    public String getUserInfo(){

        String tmp = sharedPreferences.getString(UserInfo,
                "");
        return tmp;
    }
    public void setISDaili(boolean isDaili){

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(ISDaili, isDaili);
        editor.commit();
    }
    public boolean getISDaili(){

        // Returns true when nothing was stored.
        boolean tmp = sharedPreferences.getBoolean(ISDaili,
                true);
        return tmp;
    }
    public void setAgentId(int tmp){

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(AgentId, tmp);
        editor.commit();
    }

    public int getAgentId(){

       // Returns 0 when nothing was stored, the same value an explicit setAgentId(0) leaves.
       int tmp = sharedPreferences.getInt(AgentId,
               0);
        return tmp;
    }
    public void setAgentName(String tmp){

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(AgentName, tmp);
        editor.commit();
    }

    public String getAgentName(){

        String tmp = sharedPreferences.getString(AgentName,
                "");
        return tmp;
    }
    public void setTopAgentId(String tmp){

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(TopAgentId, tmp);
        editor.commit();
    }

    public String getTopAgentId(){

        String tmp = sharedPreferences.getString(TopAgentId,
                "");
        return tmp;
    }
    public void setSessionKey(String sessionKey) {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SESSIONKEY, sessionKey);

        editor.commit();
    }

    public String getSessionKey(){

        String sessionKey = sharedPreferences.getString(SESSIONKEY,"");
        return sessionKey;
    }



    public void setIsFirstInstallInfo(boolean isFirst) {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(ISFIRST_INSTALL, isFirst);
        editor.commit();

    }

    public boolean getIsFirstIstallInfo() {

        // Returns true when the key is absent, so a fresh install reads as a first install until
        // false is saved.
        boolean isFirst = sharedPreferences.getBoolean(ISFIRST_INSTALL,true);

        return isFirst;
    }

    public void setScreenInfo(int screen) {


        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(SCREEN_INFO, screen);
        editor.commit();

    }

    public int getScreenInfo() {

        // The key is SCREEN_INFO. When nothing was stored, it falls back to 921600.
        int screen = sharedPreferences.getInt(SCREEN_INFO,
                921600);

        return screen;
    }

    public void setScreenInfoWidth(int screen) {


        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(SCREEN_WIDTH, screen);
        editor.commit();

    }

    public int getScreenInfoWidth() {

        // Returns 720 when no width was saved.
        int screen = sharedPreferences.getInt(SCREEN_WIDTH,
                720);

        return screen;
    }


    /**
     * 存储登录验证后得到的信息
     *
     * @param user_code
     * @param user_applyID
     */
    public void storageLoginBackInfo(String user_code, String user_applyID, String user_id) {
        // All three values share one editor and one commit, so they are written together.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USER_CODE, user_code);
        editor.putString(USER_APPLYID, user_applyID);
        editor.putString(USER_USERID, user_id);
        editor.commit();
    }

    /**
     * 存储登录信息
     *
     * @param username
     * @param userpwd
     */
    public void storageLoginInfo(String username, String userpwd) {
        // Stores only the name; the same commit also deletes any password entry left from earlier.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USER_NAME, username);
        editor.remove(USER_PWD); // the password is not kept on the device
        editor.commit();

    }

    /**
     * 得到保存在本地的登录信息
     */
    public String getLoginName() {
        return sharedPreferences.getString(USER_NAME, "");
    }

    /**
     * 得到保存的登录密码; storageLoginInfo keeps none, so this is empty.
     */
    public String getLoginPwd() {
        return sharedPreferences.getString(USER_PWD, "");
    }

    public boolean getShowWelcome(){
        // Returns true until setshowWelcome(false) is called. The boxed Boolean is unboxed on
        // return.
        Boolean isshow  = sharedPreferences.getBoolean(ISSHOW_WELCOME,true) ;
        return  isshow;
   }
   public  void  setshowWelcome(boolean isshow){
       SharedPreferences.Editor editor = sharedPreferences.edit();
       editor.putBoolean(ISSHOW_WELCOME, isshow);
       editor.commit();
   }

    /**
     * These public key strings do not follow their constant names; for example, USER_AGENTID is
     * "car_type". Match stored data by the string value, not the name.
     */
    public static final String USER_ID = "car_band";
    public static final String FROMINTO_CHOOSECAR = "choosecar";
    public static final String FROMINTO_PAYGOODS  = "paygoods";
    public static final String USER_ISDAILI = "isChooseCar";

    public static final String ISLOGIN  = "isLogin";
    public  static final String RoleInfo  ="RoleInfo" ;
    public  static final String CityInfo  ="CityInfo" ;
    public  static final String UserInfo  ="UserInfo" ;
    public  static final String ISDaili  ="isDaiLi" ;

    public  static final String  AgentId  ="AgentId" ;
    public  static final String  AgentName  ="AgentName" ;
    public  static final String  TopAgentId  ="TopAgentId" ;

    public static final String  MEMU_INFO  ="memu_info" ;
    public static final String  LOCAL_COOKIE  ="local_cookie" ;


    public static final String  USER_AGENTID  ="car_type" ;
    public static final String  USER_AGENTNAME  ="car_img_url" ;
    public static final String  USER_TOPAgentId  ="UUID" ;
    public static final String USER_NUMBER = "number";

    public void setUserPhoneNumber(String number){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USER_NUMBER,number);
        editor.commit();

    }

    public String  getUserPhoneNumber(){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The placeholder text is returned when nothing was stored. The editor is committed
        // without changes, so nothing is written.
        String number = sharedPreferences.getString(USER_NUMBER,"手机号");
        editor.commit();
        return number;
    }
    public void setUserLoginState (boolean isLogin){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(ISLOGIN, isLogin);
        editor.commit();

    }

    public boolean  getUserLoginState(){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Returns false when no login state was stored.
        Boolean  islogin = sharedPreferences.getBoolean(ISLOGIN, false);
        editor.commit();
        return islogin ;
    }

    //消息提醒开关

    public void saveNoticeCheckState(int ck_state_main){

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(SETTING_MESSAGENOTIFY, ck_state_main);
        editor.commit();
      }

    public int getNoticeCheckState() {

        // Returns 0 when the switch state was never saved.
        return sharedPreferences.getInt(SETTING_MESSAGENOTIFY,0);
    }
     //辅助功能开关

    public  void savaWifiFouction( int  isopen){

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(SETTING_ASSISFUCTION, isopen);
        editor.commit();
    }

    public int getWifiFouction() {

             // Reads the value stored under setting_assisfuction, or 0 when savaWifiFouction was
             // never called.
             return sharedPreferences.getInt(SETTING_ASSISFUCTION,0);
    }



}
