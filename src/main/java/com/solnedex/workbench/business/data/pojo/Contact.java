/*
 * Holds one contact with its call-log fields, plus helpers that derive ids, flag contacts whose
 * last login is 60 or more days old, and convert bitmaps. equals and hashCode both use ID, XM,
 * CHM, callTime and callType, so two entries for the same person with different call times are not
 * equal.
 */
package com.solnedex.workbench.business.data.pojo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class Contact implements Serializable {
    /**
     * 60 × 60 × 24 × 60 × 1000 = 5,184,000,000 ms. The final 1000L makes the last multiplication
     * long, since the result exceeds Integer.MAX_VALUE.
     */
    private static final long expiryMillis = 60 * 60 * 24 * 60 * 1000L; // 60 days
    /**
     * Compared against Date.getTime(), so it is read as epoch milliseconds.
     */
    public Long last_login_time;//最后一次登录时间
    public boolean JDGT;//是否提醒联系人

    public long ID;
    public String XM;//姓名
    public String XMLight; //高亮的名字
    public String XB;//性别
    public String CHM;//帐号
    public String GLYSF;//是否是管理员
    public String DHM;//电话号码
    public String BGDH;//办公电话
    public String SP;
    public String QP;
    public int BMID;//部门ID
    public String ZW;//职位
    public String EMAIL;
    public String GH;
    public String IMSI;
    public String PASSWORD;//密码
    public String BZ;//备注
    public int JTID;//集团
    public String BMIDMC;//部门名称
    public String JTIDMC;//集团名称
    public String CSGX;//权限
    public String companyID; //公司id
    public boolean isSelect;
    public String PXBH;
    public ArrayList<String> PHONE_LIST;//电话列表
    public int sim_card;  //在多卡手机上标识所在卡槽
    public String IMG_URL = "";//头像路径
    public String YCBZ;//预存标志
    public String SFYDYH;
    public String CHMLight;


    public String callTime = "";
    public int callType = 0;
    public static final int CALLTYPE_CALLED = 1;
    public static final int CALLTYPE_MISSED = 2;
    public static final int CALLTYPE_RECEIVED = 3;

    public int type = 1;

    /**
     * Joins JTID and CHM with an underscore, e.g. JTID 12 and CHM "abc" give "12_abc".
     */
    public String getUserId() {
        return JTID + "_" + CHM;
    }

    /**
     * Returns IMSI up to its first underscore, e.g. "12_34" gives "12", or the whole IMSI when it
     * has none; a null IMSI throws. It does not read the companyID field.
     */
    public String getcompanyID() {
        String[] pa = IMSI.split("_");
        return pa[0];
    }

    /**
     * A null or 0 last_login_time, or one at least 60 days old, sets JDGT true.
     */
    public Contact convert() {
        // The null check comes first, so the unboxing in the != 0 test never sees null.
        if (last_login_time != null && last_login_time != 0) {
            JDGT = getLasttime(last_login_time);
        } else {
            JDGT = true;
        }
        return this;
    }

    /**
     * True when at least expiryMillis has passed, e.g. a time exactly 60 days ago gives a
     * difference equal to expiryMillis and returns true. A future time gives a negative difference
     * and false.
     */
    private boolean getLasttime(long time) {
        Date date = new Date();
        long timeDiff = date.getTime() - time;
        if (timeDiff >= expiryMillis) {//过期时间 60天
            return true;
        } else {
            return false;
        }

    }

    /**
     * Strings read by equals and getUserId start as empty strings; QP, PXBH, YCBZ, SFYDYH and
     * PHONE_LIST stay null.
     */
    public Contact() {
        ID = 0;
        XM = "";
        XB = "";
        CHM = "";
        GLYSF = "";
        DHM = "";
        BGDH = "";
        SP = "";
        BMID = 0;
        ZW = "";
        EMAIL = "";
        GH = "";
        IMSI = "";
        PASSWORD = "";
        BZ = "";
        JTID = 0;
        BMIDMC = "";
        JTIDMC = "";
        CSGX = "";

        companyID = "";
        isSelect = false;
        callTime = "";
        callType = 0;
        XMLight = "";
        CHMLight = "";
    }

    /**
     * The cast comes first, so a non-Contact argument raises ClassCastException. A null XM, CHM or
     * callTime on the argument raises NullPointerException. The catch turns both into false.
     */
    @Override
    public boolean equals(Object obj) {
        try {
            Contact c = (Contact) obj;
            if (c == this) {
                return true;
            }
            if (c == null) {
                return false;
            } else {
                if (c.XM.equals(this.XM) && c.CHM.equals(this.CHM)
                        && c.ID == this.ID && c.callTime.equals(this.callTime)
                        && c.callType == this.callType) {
                    return true;
                } else {
                    return false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Folds the long ID into an int by XOR of its high and low halves, then mixes in the
        // fields equals compares, using 31 as multiplier and 0 for null strings.
        int result = (int) (ID ^ (ID >>> 32));
        result = 31 * result + (XM != null ? XM.hashCode() : 0);
        result = 31 * result + (CHM != null ? CHM.hashCode() : 0);
        result = 31 * result + (callTime != null ? callTime.hashCode() : 0);
        result = 31 * result + callType;
        return result;
    }

    /**
     * Encodes as PNG; Android ignores the quality value 100 for this lossless format.
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Returns null for an empty array, or when BitmapFactory cannot decode the bytes.
     */
    public static Bitmap Bytes2Bimap(byte[] b) {
        if (b.length != 0) {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        } else {
            return null;
        }
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        // Returns fastjson's JSON text for the object instead of a hand-built field list.
        return JSON.toJSONString(this);
    }
}
