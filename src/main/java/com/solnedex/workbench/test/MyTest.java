/*
 * Android test case that builds a login request and sends it with NetUtil.sendMessagePWD using the
 * application instance. It also has a private helper that cleans up text for comparison.
 */
package com.solnedex.workbench.test;

import android.test.AndroidTestCase;

import com.solnedex.workbench.network.NetUtil;
import com.solnedex.workbench.ui.TApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTest extends AndroidTestCase {

    public static final String TAG = "MyTest";

    /**
     * Sends the login call to the "login" method of the named service class. The request is a JSON
     * array of three one-key objects, and the test makes no assertions on the result.
     */
    public void testLogin() {
        JSONArray array = new JSONArray();
        String imei, phone, password;
        imei = "00000000-0000-0000-0000-000000000000";
        phone = "13800000000";
        password = "<password>";
        JSONObject jphone = new JSONObject();
        JSONObject jpassword = new JSONObject();
        JSONObject jimsi = new JSONObject();
        try {
            jphone.put("phone", phone);
            jpassword.put("password", password);
            jimsi.put("imei", imei);

            // Each field sits in its own object at a fixed index, so positions 0, 1 and 2 hold
            // phone, password and imei in that order.
            array.put(0, jphone);
            array.put(1, jpassword);
            array.put(2, jimsi);
            NetUtil.sendMessagePWD(TApplication.getInstance(),
                    "com.talkweb.zqgzt.service.rpc.MobileSysService", "login", array, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    public void testVerCode() {
    }

    /**
     * 去掉制表符和换行符，并去掉首尾空白
     */
    private static String replaceBlank(String str) {
        // A null input gives an empty string instead of null.
        String dest = "";
        if (str != null) {
            // Only tabs, carriage returns and newlines are removed everywhere, while spaces are
            // cut only at the ends by trim; for example " a\tb\n " becomes " ab " and then "ab".
            Pattern p = Pattern.compile("\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
            dest = dest.trim();
        }
        return dest;
    }
}
