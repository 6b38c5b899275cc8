/*
 * Keeps the access and refresh token fields plus login settings in Android preferences through
 * PreferenceUtils, and mirrors the token fields in one lazily built, process-wide instance. Token
 * strings go through DESEncryptUtil.encode before storage and DESEncryptUtil.decode on load, while
 * expires_in and the boolean flags are stored as they are. getTokenInstance reads preferences only
 * once, so later reads see the cached object until setTokenInstance replaces it or
 * resetTokenInstance clears it. Each static method reaches preferences via
 * TApplication.getInstance(), so the application object must exist before any call.
 */
package com.solnedex.workbench.net.responseEntity;

import com.alibaba.fastjson.JSON;
import com.solnedex.workbench.ability.utils.PreferenceUtils;
import com.solnedex.workbenck.data.net.encrypt.DESEncryptUtil;
import com.solnedex.workbench.ui.TApplication;

import java.io.Serializable;

public class TokenResponseEntity implements Serializable {
    public static final String TAG = "TokenResponseEntity";

    /**
     * Fallback for missing string keys, and the value resetTokenInstance writes back; getUserName
     * and getPassword compare their decoded result against it.
     */
    public final static String STRING_TOKEN_DEFAULT = "STRING_TOKEN_DEFAULT";
    /**
     * Preference keys for the six token fields; they are camelCase, while the fields and the JSON
     * sample below use snake_case.
     */
    public final static String ACCESS_TOKEN = "accessToken";
    public final static String TOKEN_TYPE = "tokenType";
    public final static String REFRESH_TOKEN = "refreshToken";
    public final static String EXPIRES_IN = "expiresIn";
    public final static String SCOPE = "scope";
    public final static String USER_ID = "userId";
    /**
     * GLYSF is stored as plain text, unlike USER_NAME and PASSWORD, which are written encoded.
     */
    public final static String GLYSF = "GLYSF";//管理员身份标记
    public final static String USER_NAME = "USER_NAME";//用户名
    public final static String PASSWORD = "PASSWORD";//密码


    /**
     * Both flags read as true until a false value has been stored, see isFirstInit and
     * isFirstInstall.
     */
    public final static String IS_FIRST_INIT = "IS_FIRST_INIT";//是否首次初始化
    public final static String IS_FIRST_INSTALL = "IS_FIRST_INSTALL";//是否第一次启动程序


    /**
     *  * {"access_token":"<access_token>",
     *  * "token_type":"bearer",
     *  * "refresh_token":"<refresh_token>",
     *  * "expires_in":59055,
     *  * "scope":"read",
     *  * "userId":"<user_id>"}
     */

    private String access_token;
    private String token_type;
    private String refresh_token;
    /**
     * Loaded with a default of -1, which is also the value resetTokenInstance writes.
     */
    private int expires_in;
    private String scope;
    private String user_id;
    /**
     * volatile so the double-checked locking in getTokenInstance hands other threads a fully
     * filled object.
     */
    private static volatile TokenResponseEntity instance;

    /**
     * Private constructor; other classes get the shared object from getTokenInstance.
     */
    private TokenResponseEntity() {

    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    /**
     * Double-checked locking: the first null check skips the lock once an instance exists, and the
     * second check inside the lock stops two threads that both saw null from each loading
     * preferences. Each string field is read with STRING_TOKEN_DEFAULT as fallback and then
     * decoded, and expires_in falls back to -1. The object is filled in a local variable and
     * assigned only at the end, so no thread sees a half-filled instance.
     */
    public static TokenResponseEntity getTokenInstance() {
        if (instance == null) {
            synchronized (TokenResponseEntity.class) {
                if (instance == null) {
                    TokenResponseEntity token = new TokenResponseEntity();
                    token.setAccess_token(DESEncryptUtil.decode(PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).getString(ACCESS_TOKEN, STRING_TOKEN_DEFAULT)));
                    token.setToken_type(DESEncryptUtil.decode(PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).getString(TOKEN_TYPE, STRING_TOKEN_DEFAULT)));
                    token.setRefresh_token(DESEncryptUtil.decode(PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).getString(REFRESH_TOKEN, STRING_TOKEN_DEFAULT)));
                    token.setExpires_in(PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).getInt(EXPIRES_IN, -1));
                    token.setScope(DESEncryptUtil.decode(PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).getString(SCOPE, STRING_TOKEN_DEFAULT)));
                    token.setUser_id(DESEncryptUtil.decode(PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).getString(USER_ID, STRING_TOKEN_DEFAULT)));
                    instance = token;
                }
            }
        }
        return instance;
    }

    /**
     * Writes every field of tokenInstance to preferences, encoding the string ones, then makes it
     * the shared instance. When nothing is cached yet, getTokenInstance runs first and its freshly
     * loaded object is then replaced by tokenInstance. A null argument throws NullPointerException
     * at the first getter, before anything is stored.
     */
    public static void setTokenInstance(TokenResponseEntity tokenInstance) {
        PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).putString(ACCESS_TOKEN, DESEncryptUtil.encode(tokenInstance.getAccess_token()));
        PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).putString(TOKEN_TYPE, DESEncryptUtil.encode(tokenInstance.getToken_type()));
        PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).putString(REFRESH_TOKEN, DESEncryptUtil.encode(tokenInstance.getRefresh_token()));
        PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).putInt(EXPIRES_IN, tokenInstance.getExpires_in());
        PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).putString(SCOPE, DESEncryptUtil.encode(tokenInstance.getScope()));
        PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).putString(USER_ID, DESEncryptUtil.encode(tokenInstance.getUser_id()));

        if (instance != null) {
            instance = tokenInstance;
        } else {
            getTokenInstance();
            instance = tokenInstance;
        }

    }

    /**
     * Default GLYSF value: getGlysf returns it when the key is missing, and resetTokenInstance
     * writes it back.
     */
    public static final String STRING_GLYSF = "1";

    /**
     * Null, empty or whitespace-only input is ignored and the stored value stays; for example "  "
     * leaves the previous flag in place.
     */
    public static void setGlysf(String glysf) {
        if (glysf != null && !glysf.trim().equals("")) {
            PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).putString(GLYSF, glysf);
        }
    }

    public static String getGlysf() {
        return PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).getString(GLYSF, STRING_GLYSF);
    }

    /**
     * Follows the same blank-input rule as setGlysf; the name is encoded before it is stored.
     */
    public static void setUserName(String userName) {
        if (userName != null && !userName.trim().equals("")) {
            String setPassword = DESEncryptUtil.encode(userName);
            PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).putString(USER_NAME, setPassword);
        }
    }

    public static void setPassword(String password) {
        if (password != null && !password.trim().equals("")) {
            String setPassword = DESEncryptUtil.encode(password);
            PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).putString(PASSWORD, setPassword);
        }
    }

    /**
     * When the key is missing, the fallback string itself is passed to decode.
     */
    public static String getUserName() {
        String userName = DESEncryptUtil.decode(PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).getString(USER_NAME, STRING_TOKEN_DEFAULT));
        if (STRING_TOKEN_DEFAULT.equals(userName)) {
            userName = STRING_TOKEN_DEFAULT;
        }
        return userName;
    }

    /**
     * Mirrors getUserName for the PASSWORD key.
     */
    public static String getPassword() {
        String password = DESEncryptUtil.decode(PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).getString(PASSWORD, STRING_TOKEN_DEFAULT));
        if (STRING_TOKEN_DEFAULT.equals(password)) {
            password = STRING_TOKEN_DEFAULT;
        }
        return password;
    }

    public static void setIsFirstInit(boolean isFirstInit) {
        PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).putBoolean(IS_FIRST_INIT, isFirstInit);
    }

    /**
     * Returns true until setIsFirstInit(false) has been stored.
     */
    public static boolean isFirstInit() {
        return PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).getBoolean(IS_FIRST_INIT, true);
    }

    public static void setIsFirstInstall(boolean isFirstInstall) {
        PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).putBoolean(IS_FIRST_INSTALL, isFirstInstall);
    }

    /**
     * Same default-true rule for IS_FIRST_INSTALL.
     */
    public static boolean isFirstInstall() {
        return PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).getBoolean(IS_FIRST_INSTALL, true);
    }

    /**
     * Writes the fallback values back without passing them through encode, resets user name,
     * password and GLYSF as well, and drops the cached instance under the class lock so the next
     * getTokenInstance reloads from preferences.
     */
    public static void resetTokenInstance() {
        PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).putString(ACCESS_TOKEN, STRING_TOKEN_DEFAULT);
        PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).putString(TOKEN_TYPE, STRING_TOKEN_DEFAULT);
        PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).putString(REFRESH_TOKEN, STRING_TOKEN_DEFAULT);
        PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).putInt(EXPIRES_IN, -1);
        PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).putString(SCOPE, STRING_TOKEN_DEFAULT);
        PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).putString(USER_ID, STRING_TOKEN_DEFAULT);
        PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).putString(USER_NAME, STRING_TOKEN_DEFAULT);
        PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).putString(PASSWORD, STRING_TOKEN_DEFAULT);
        PreferenceUtils.getInstance(TApplication.getInstance().getApplicationContext()).putString(GLYSF, STRING_GLYSF);
        synchronized (TokenResponseEntity.class) {
            instance = null;
        }
    }
}
