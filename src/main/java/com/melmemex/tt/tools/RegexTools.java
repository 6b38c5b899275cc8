/*
 * Validates phone numbers, mobile numbers, emails, passwords and verification codes against fixed
 * patterns, and strips non-digits from text. Every check goes through Regular, which trims the
 * input, returns false for null or blank, compiles the pattern on each call and requires the whole
 * string to match.
 */
package com.melmemex.tt.tools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexTools {

    // 电话区号-7或8位数字
    private final static String REG_PHONE_3 = "^\\d{3}\\d{8}$";
    /**
     * Both patterns need eleven digits in a row: a 3-digit area code with 8 digits, or 4 with 7. A
     * separator fails them, so "010-12345678" is rejected.
     */
    private final static String REG_PHONE_4 = "^\\d{4}\\d{7}$";
    // 手机号
    private final static String REG_MOBILE = "^(0|86|17951)?(13[0-9]|14[57]|15[012356789]|17[678]|18[0-9])[0-9]{8}$";
    // 邮件
    private final static String REG_EMAIL = "^([a-zA-Z0-9_\\.\\-])+\\@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9]{2,4})+$";
    // 密码-不能有空格，长度在6到20之间
    private final static String REG_PWD_LEGAL = "^\\S{6,20}$";
    // 验证码-5位
    private final static String REG_VERIFY_CODE = "^\\d{5}$";
    // 数字
    private final static String NUMBER = "[^0-9]";

    /**
     * 判断是否是合法的电话
     * @param phone
     * @return
     */
    public static boolean isPhone(String phone) {
        return Regular(phone, REG_PHONE_3) || Regular(phone, REG_PHONE_4);
    }

    /**
     * 判断是否是合法的手机号
     * @param mobile
     * @return
     */
    public static boolean isMobile(String mobile) {
        // Allows an optional 0, 86 or 17951 prefix, then one of the listed three-digit prefixes
        // and eight more digits; for example, "8613812345678" matches.
        return Regular(mobile, REG_MOBILE);
    }

    /**
     * 判断是否是合法的邮箱
     * @param email
     * @return
     */
    public static boolean isEmail(String email) {
        return Regular(email, REG_EMAIL);
    }

    /**
     * 判断密码是否合法
     * @param pwd
     * @return
     */
    public static boolean isPwdLegal(String pwd) {
        // \S excludes any whitespace and the length counts after trimming, so "abc 123" fails and
        // " abc12 " fails as only 5 characters.
        return Regular(pwd, REG_PWD_LEGAL);
    }

    /**
     * 判断验证码是否合法
     * @param code
     * @return
     */
    public static boolean isVerifyCode(String code) {
        // Exactly five digits after trimming; "1234" and "12a45" both fail.
        return Regular(code, REG_VERIFY_CODE);
    }
    /**
     * 从一段混合的字符串中获取数字
     * @param str
     * @return
     */
    public static String getNumberString(String str) {
        // Removes every non-digit from the trimmed text; for example, "Tel: 010-8888" gives
        // "0108888", and null gives "".
        str = str == null ? "" : str.trim();
        if (str.length() > 0) {
            Pattern p = Pattern.compile(NUMBER);
            Matcher m = p.matcher(str);
            return m.replaceAll("").trim();
        }
        return "";
    }

    /**
     * 判断字符串是否符合正则表达式
     * @param str
     * @param regex
     * @return 
     */
    private static boolean Regular(String str, String regex) {
        str = str == null ? "" : str.trim();
        if (str.length() > 0) {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(str);
            return matcher.matches();
        }
        return false;
    }

}
