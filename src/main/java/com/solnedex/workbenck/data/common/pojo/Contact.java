/*
 * Serializable contact record that also carries call-log data, selection state and last-login
 * information. convert() derives JDGT from last_login_time. equals and hashCode are keyed on XM,
 * CHM, ID, callTime and callType, so the same person with a different call time is a different
 * entry. Static helpers turn a Bitmap into PNG bytes and back, and toString emits fastjson JSON.
 */
package com.solnedex.workbenck.data.common.pojo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

@SuppressWarnings("serial")
public class Contact implements Serializable {
    /**
     * These are the values for callType; its default of 0 matches none of them.
     */
    public static final int CALLTYPE_CALLED = 1;// 拨出
    public static final int CALLTYPE_MISSED = 2;// 未接
    public static final int CALLTYPE_RECEIVED = 3;// 已接
    
    
    /**
     * 联系人ID
     */
    public long ID = 0;
    /**
     * 姓名
     */
    public String XM = "";
    
    /**
     * 性别
     */
    public String XB = "";
    /**
     * CHM
     */
    public String CHM = "";
    /**
     * 管理员权限
     */
    public String GLYSF = "";
    /**
     * 电话
     */
    public String DHM = "";

    /** 报杠电话 */
    public String BGDH = "";
    /**
     * 职务
     */
    public String SP = "";
    /**
     * 所在部门id
     */
    public int BMID = 0;
    /**
     * 职位
     */
    public String ZW = "";
    /**
     * 邮箱
     */
    public String EMAIL = "";
    /**
     * 头像下载URL
     */
    public String IMG_URL = "";
    /**
     * 工号
     */
    public String GH = "";
    /**
     * 服务器域中的手机号(imsi)
     */
    public String IMSI = "";
    /**
     * 用户自己登录串呼服务器密码
     */
    public String PASSWORD = "";
    /**
     * 备注
     */
    public String BZ = "";
    /**
     * 所在组织id
     */
    public int JTID = 0;
    /**
     * 所在部门名称
     */
    public String BMIDMC = "";
    /**
     * 所在组织名称
     */
    public String JTIDMC = "";
    /**
     * 爱心用户标志：Y，爱心用户。N，普通用户
     */
    public String SFYDYH;
    /**
     * 超时990设置
     */
    public String CSGX = "";
    /**
     * This field is separate from getcompanyID, which derives its result from IMSI instead of
     * reading it.
     */
    public String companyID = "";
    public boolean isSelect = false;
    /** 通话记录的通话时间 */
    public String callTime = "";
    /** 来电类型 */
    public int callType = 0;
    /** 联系人的类型 */
    public int type = 1;
    /**
     * 公司-部门-职位-姓名-手机号-工号-邮箱 名片模块设计界面查询关键字
     */
    public String QP;
    /** 压测标志 */
    public String YCBZ;

    public String XMLight = "";
    public String CHMLight = "";
    /**
     * 联系人电话集合（多号码）
     */
    public ArrayList<String> PHONE_LIST;
    /**
     * 联系人排序id
     */
    public String PXBH;

    /**  可登陆能数通信录 */
    public boolean JDGT;

    /**  最后登陆时间 */
    public Long last_login_time;

    /**
     * Sim1,sim2卡
     */
    public int sim_card;

    /**
     * Joins JTID and CHM with an underscore, so JTID 12 and CHM "abc" give "12_abc".
     */
    public String getUserId() {
        return JTID + "_" + CHM;
    }

    /**
     * Returns the part of IMSI before the first underscore, so "7_x" gives "7"; with no underscore
     * the whole IMSI comes back.
     */
    public String getcompanyID() {
        String[] dd = IMSI.split("_");
        return dd[0];
    }

    /**
     * Sets JDGT and returns this so it can be chained. A zero last_login_time yields true;
     * otherwise JDGT is true only when 60 or more days have passed since that time.
     */
    public Contact convert(){
        if(last_login_time != 0){
            JDGT = getLasttime(last_login_time);
        }else{
            JDGT = true;
        }
        return this;
    }

    private static final long mss = 5184000000l;
//  86400000L 一天  432000000L 5天总毫秒数  5184000000L 60天总毫秒数
    private boolean getLasttime(long time){
        boolean b = false;
        Date dt = new Date();
        // The comparison is inclusive, so a login exactly 60 days ago already yields true, while
        // one 59 days ago leaves it false.
        if(dt.getTime() - time >= mss){
            b = true;
        }
        return b;
    }

    @Override
    public boolean equals(Object obj) {
        Contact contact;
        // A non-Contact argument fails the cast. Any exception in this block, such as a null XM on
        // the argument, is printed and treated as not equal.
        try {
            contact = (Contact) obj;
            if (contact == this) {
                return true;
            }
            // A null argument passes the cast, so it has to be rejected here.
            if (contact == null) {
                return false;
            }
            if (contact.XM.equals(this.XM) && contact.CHM.equals(this.CHM) &&
                    contact.ID == this.ID && contact.callTime.equals(this.callTime) &&
                    contact.callType == this.callType)
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal contacts hash alike; the long ID is folded
        // by XOR of its upper and lower 32 bits.
        int result = XM != null ? XM.hashCode() : 0;
        result = 31 * result + (CHM != null ? CHM.hashCode() : 0);
        result = 31 * result + (int) (ID ^ (ID >>> 32));
        result = 31 * result + (callTime != null ? callTime.hashCode() : 0);
        result = 31 * result + callType;
        return result;
    }

    public static byte[] Bitmap2Bytes(Bitmap bm)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 does not change the bytes produced.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    public static Bitmap Bytes2Bimap(byte[] b)
    {
        // An empty array yields null without decoding; bytes BitmapFactory cannot decode also give
        // null.
        if (b.length != 0)
        {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        }
        else
        {
            return null;
        }
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    @Override
    public String toString() {
        // Returns the fastjson JSON form of the object rather than a hand-built field list.
        return JSON.toJSONString(this);
    }
}
