/*
 * Stores and reads app settings through Android SharedPreferences in two ways. Static helpers open
 * a named preference file on each call and write with synchronous commit(). A lazily created
 * singleton is bound to the APP_OPTIONS file, and its typed put and get methods share one Editor
 * and write with asynchronous apply(). Several static helpers add
 * TokenResponseEntity.getUserName() to the file name, so their values are kept apart by the user
 * name current at call time. String reads return "" when a key is absent.
 */
package com.solnedex.workbenck.data.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

import java.io.File;

public class PreferenceUtils {

    /**
     * Name of the preference file behind the singleton's typed put and get methods.
     */
    private static final String APP_OPTIONS = "dmt_sp";
    /**
     * Joined with the package name and SHARE_PREFERENCES to form the app's preference directory;
     * for package p, getFileName builds "/data/data/p/shared_prefs".
     */
    public static final String DATA_URL = "/data/data/";
    public static final String SHARE_PREFERENCES = "/shared_prefs";

    public static final String CARD_CALL = "CARD_CALL";
    public static final String CARD_MSG = "CARD_MSG";
    public static final String CARD_1_NAME = "CARD_1_NAME";
    public static final String CARD_2_NAME = "CARD_2_NAME";

    public static final String SEARCH_JUDGE = "0";

    /**
     * Both fields are set once in the private constructor, and every instance put call reuses the
     * same Editor.
     */
    private SharedPreferences sharedPreferences;
    private Editor editor;
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile PreferenceUtils instance;

    public static final String IM_CONTACTS = "IM_CONTACTS";
    public static final String IM_GROUPS = "IM_GROUPS";
    public static final String IM_MUTE_CONTACTS = "IM_MUTE_CONTACTS";
    public static final String LAST_REFRESH_TIME = "last_refresh_time";

    /**
     * 获得文件
     */
    public static File getFileName(Context activity, String fileName) {
        // Android saves a preference file named n as n.xml, so fileName is matched literally and
        // needs that suffix to find a stored preference file.
        return new File(DATA_URL + activity.getPackageName().toString() + SHARE_PREFERENCES, fileName);
    }

    /**
     * 判断是否是第一次运行
     */
    public static boolean isFirstPlay(Context activity, String fileName) {
        // Returns false on a call where the file is absent and writes FIRST_USE=true into the
        // "FIRST" preferences. Passing "FIRST.xml" makes the first call return false and create
        // that file, so later calls return true.
        File file = getFileName(activity, fileName);
        if (!file.exists()) {
            SharedPreferences setInfo = activity.getSharedPreferences("FIRST",
                    Context.MODE_PRIVATE);
            Editor editor = setInfo.edit();
            editor.putBoolean("FIRST_USE", true);
            editor.commit();
            return false;
        }
        return true;
    }

    /**
     * 判断版本号是否相同 不相同返回true 相同返回false
     */
    public static boolean getIgnoreVersion(Context activity, String fileName, String versionName) {
        SharedPreferences sps = activity.getSharedPreferences("IGNORE_VERSION", Context.MODE_PRIVATE);
        // The default is "", so while nothing is saved any non-empty versionName makes this return
        // true.
        String version = sps.getString("VERSION", "");
        if (!version.equals(versionName)) {
            return true;
        }
        return false;
    }

    /**
     * 保存忽略的版本号
     */
    public static void setIgnoreVersion(Context activity, String fileName, String versionName) {
        SharedPreferences sps = activity.getSharedPreferences("IGNORE_VERSION", Context.MODE_PRIVATE);
        Editor editor = sps.edit();
        editor.putString("VERSION", versionName);
        // commit() writes before returning, so a getIgnoreVersion call right after sees the new
        // version.
        editor.commit();
    }

    public static void setPreference(Context activity, String key, String value) {
        // Uses the fixed "USE_AUTHOR" file, the same one read by getPreference(Context, String).
        SharedPreferences sps = activity.getSharedPreferences("USE_AUTHOR", Context.MODE_PRIVATE);
        Editor editor = sps.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void delPreferenceValue(Context activity, String key, String fileName) {
        // Removes the key only from the file named here, not from the user-scoped files.
        SharedPreferences sps = activity.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        Editor editor = sps.edit();
        editor.remove(key);
        editor.commit();
    }

    public static String getPreference(Context activity, String key) {
        SharedPreferences sps = activity.getSharedPreferences("USE_AUTHOR", Context.MODE_PRIVATE);
        return sps.getString(key, "");
    }

    public static void setPreference(Context activity, String key, String value, String fileName) {
        SharedPreferences sps = activity.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        Editor editor = sps.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getPreference(Context activity, String key, String fileName) {
        SharedPreferences sps = activity.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sps.getString(key, "");
    }

    public static void setMailAccount(Context activity, String key, String value, String fileName) {
        // The file name is fileName followed by the current user name: "mail" for user "u1" gives
        // "mailu1". getMailAccount finds the value only with the same fileName under the same
        // user.
        SharedPreferences sps = activity.getSharedPreferences(fileName + TokenResponseEntity.getUserName(), Context.MODE_PRIVATE);
        Editor editor = sps.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getMailAccount(Context activity, String key, String fileName) {
        SharedPreferences sps = activity.getSharedPreferences(fileName + TokenResponseEntity.getUserName(), Context.MODE_PRIVATE);
        return sps.getString(key, "");
    }

    public static void setMailAccountHasNewMsg(Context activity, String key, String value, String fileName) {
        // Uses the same file naming as setMailAccount, so an equal key and fileName in both
        // methods refer to one entry.
        SharedPreferences sps = activity.getSharedPreferences(fileName + TokenResponseEntity.getUserName(), Context.MODE_PRIVATE);
        Editor editor = sps.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getMailAccountHasNewMsg(Context activity, String key, String fileName) {
        SharedPreferences sps = activity.getSharedPreferences(fileName + TokenResponseEntity.getUserName(), Context.MODE_PRIVATE);
        return sps.getString(key, "");
    }


    public static void saveWorkLog(Context activity, String key, String value) {
        // The file is named by the user name alone, so each user's work log entries are kept
        // apart.
        SharedPreferences sps = activity.getSharedPreferences(TokenResponseEntity.getUserName(), Context.MODE_PRIVATE);
        Editor editor = sps.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getWorkLog(Context activity, String key) {
        SharedPreferences sps = activity.getSharedPreferences(TokenResponseEntity.getUserName(), Context.MODE_PRIVATE);
        return sps.getString(key, "");
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private PreferenceUtils(Context context) {
        sharedPreferences = context.getSharedPreferences(APP_OPTIONS, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * Only the first caller's Context opens the file. Later calls ignore their context and get the
     * same instance.
     */
    public static PreferenceUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (PreferenceUtils.class) {
                if (instance == null) {
                    instance = new PreferenceUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * ------------------------------------
     * 操作SharedPreferences
     * ------------------------------------
     */
    public void putInt(String key, int value) {
        editor.putInt(key, value);
        // apply() queues the disk write, but getInt sees the new value at once through the shared
        // SharedPreferences.
        editor.apply();
    }

    public int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }
}
