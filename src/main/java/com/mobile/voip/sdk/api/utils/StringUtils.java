/*
 * Static helpers that check user input (passwords, user names, mobile numbers, date strings), pad
 * a number to two digits, and append the configured appkey to a user name.
 */
package com.mobile.voip.sdk.api.utils;

import android.text.TextUtils;

import com.mobile.voip.sdk.config.VoIpConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class StringUtils {
    /**
     * 检查密码是否符合规则
     * @param passWord
     * @param needCheckLength 是否检查长度(6-32)
     */
    public static boolean checkPassWord(String passWord, boolean needCheckLength) {
        // Null and empty fail before any length check. With needCheckLength, a 5-character
        // password fails, while 6 and 32 characters pass on to the character scan.
        if (TextUtils.isEmpty(passWord)) {
            return false;
        }if(needCheckLength && (passWord.length()<6 || passWord.length()>32)){
            return false;
        }
        try {
            char[] chars = passWord.toCharArray();
            for (char temp : chars) {
                // 密码只允许数字，大小写字母，以及以下特殊符号 (`~!@#$%^&*()-=_+[]{}|\;:',./<>?)
                if (!((temp >= 'a' && temp <= 'z') || (temp >= 'A' && temp <= 'Z')
                        || (temp >= '0' && temp <= '9') || isValidSign(temp))){
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            // Any exception during the scan is reported as a valid password.
            return true;
        }
    }
    private static boolean isValidSign(char ch) {
        String sign = "(`~!@#$%^&*()-=_+[]{}|\\;:\',./<>?)";
        // Tests one character against the sign list with contains, so every listed character
        // counts, the enclosing parentheses included.
        return sign.contains(Character.toString(ch));
    }

    public static String single2Double(int time) {
        // Only one-character strings are padded: 5 gives "05" and 12 stays "12". -5 is already two
        // characters, so it stays "-5".
        String t = String.valueOf(time);
        if (t.length() == 1) {
            t = "0" + t;
        }
        return t;
    }

    public static String checkValidDate(String inDate) {
        if (inDate == null) {
            return null;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        // set lenient to false. 设置不容错，即设置14:61 这种为不合法时间。默认是true 容错的。
        if (inDate.trim().length() != dateFormat.toPattern().length()) {
            return null;
        }
        dateFormat.setLenient(false);
        try {
            dateFormat.parse(inDate.trim());
        } catch (ParseException pe) {
            return null;
        }
        // Returns the original, untrimmed input, not the parsed value.
        return inDate;
    }

    /**
     * 仅限数字、字母、下划线和+号组成的字符串
     * @param userName
     */
    public static boolean checkUserName(String userName){
        if(TextUtils.isEmpty(userName)){//用户名为空
            return false;
        }
        String rightNO = "[+0-9A-Za-z_]{1,50}$";  //规则验证
        // matches tests the whole string, so 1 to 50 characters from the set pass, and a
        // 51-character name fails.
        return userName.matches(rightNO);
    }

    /**
     * 判断是否为手机号
     * 如果是返回true，不是返回false
     *
     * @param mobiles
     */
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {//电话号码为空
            return false;
        }
        // Exactly 11 digits with a leading 1. Spaces, dashes or a "+" prefix fail.
        String telRegex = "[1]\\d{10}";//规则验证
        return mobiles.matches(telRegex);
    }

    /**
     * 获取带有appkey的用户名
     */
    public static String getStringWithAppkey(String str){
        if(str==null)return null;

        // A null name stays null. handleInComingCall strips this suffix again from incoming
        // numbers.
        return str+VoIpConfig.appkey;
    }
}
