/*
 * Converts already-parsed JSON objects into plain entity objects for contacts, departments,
 * groups, meetings and their related records. Most converters read from org.json; a second Contact
 * converter and a second department converter read from fastjson. Each converter copies keys one
 * to one into a new entity, or for one Contact converter into the entity passed in. Where a record
 * holds a nested array, the converter calls a sibling converter for each element: meeting to
 * version rows, schedule item to attachments, call meeting to participants, group to members. Most
 * converters return an unfilled entity for a null input, but the three near the end require a
 * non-null object.
 */
package com.solnedex.workbench.network;

import com.alibaba.fastjson.JSON;
import com.solnedex.workbench.ui.view.pojo.AttendanceNote;
import com.solnedex.workbenck.data.common.pojo.BmmcEntity;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.common.pojo.DHHYEntity;
import com.solnedex.workbenck.data.common.pojo.DHHYRYEntity;
import com.solnedex.workbenck.data.common.pojo.HYFKEntity;
import com.solnedex.workbenck.data.common.pojo.HYFK_TMEntity;
import com.solnedex.workbenck.data.common.pojo.HYHDEntity;
import com.solnedex.workbenck.data.common.pojo.HYXXEntity;
import com.solnedex.workbenck.data.common.pojo.HYXX_DATA_VERSIONEntity;
import com.solnedex.workbenck.data.common.pojo.HYXX_FZXXEntity;
import com.solnedex.workbenck.data.common.pojo.HYXX_HYZNEntity;
import com.solnedex.workbenck.data.common.pojo.HYXX_JBEntity;
import com.solnedex.workbenck.data.common.pojo.HYXX_RYXXEntity;
import com.solnedex.workbenck.data.common.pojo.HYYCEntity;
import com.solnedex.workbenck.data.common.pojo.HYYCFJEntity;
import com.solnedex.workbenck.data.common.pojo.JtmcEntity;
import com.solnedex.workbenck.data.common.pojo.PullSmsEntity;
import com.solnedex.workbenck.data.common.pojo.RYXX_XCEntity;
import com.solnedex.workbenck.data.common.pojo.YYLBEntity;
import com.solnedex.workbenck.data.common.pojo.ZWSMS_SETEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Response {
    /**
     * Span in milliseconds, compared with the gap between now and a last-login timestamp.
     * 5,184,000,000 ms is 60 days (60 × 86,400,000).
     */
    private static final long mss = 5184000000L;
    /**
     * Result fields of one response instance. None of the static converters in this class read or
     * write them, so they are set by whoever builds the instance and are serialized by toString.
     */
    public int errCode;
    public String value;
    public String desc;
    public String exception;

    /**
     * Raw JSON payload holders, also left to callers. The converters take their JSONObject
     * argument directly instead of reading these.
     */
    public JSONArray jArray;
    public JSONObject jObject;

    /**
     * Builds a fresh Contact from an org.json object. Absent keys fall back to org.json defaults:
     * 0 for ints and an empty string for strings. A null obj yields a Contact with only its
     * constructor defaults.
     */
    public static Contact convertToContact(JSONObject obj) {
        Contact contact = new Contact();
        if (obj != null) {
            contact.ID = obj.optInt("ID");
            contact.XM = obj.optString("XM");
            contact.CHM = obj.optString("CHM");
            contact.DHM = obj.optString("DHM");
            contact.BGDH = obj.optString("BGDH");
            contact.SP = obj.optString("SP");
            contact.QP = obj.optString("QP");
            contact.ZW = obj.optString("ZW");
            contact.EMAIL = obj.optString("EMAIL");
            contact.IMG_URL = obj.optString("IMG_URL");
            contact.GH = obj.optString("GH");
            contact.IMSI = obj.optString("IMSI");
            contact.PASSWORD = obj.optString("PASSWORD");
            contact.BZ = obj.optString("BZ");
            contact.JTID = obj.optInt("JTID");
            contact.BMID = obj.optInt("BMID");
            contact.XB = obj.optString("XB");
            contact.YCBZ = obj.optString("YCBZ");
            contact.PXBH = obj.optString("PXBH");
            contact.CSGX = obj.optString("CSGX");
            contact.SFYDYH = obj.optString("SFYDYH");
            // last_login_time decides JDGT. A missing or zero value (optLong gives 0) sets true
            // outright; otherwise getLasttime decides. Example: a login 61 days ago gives true,
            // and one 59 days ago gives false.
            long temp = obj.optLong("last_login_time");
            if (temp != 0) {
                contact.JDGT = getLasttime(temp);
            } else {
                contact.JDGT = true;
            }
        }
        return contact;
    }

    /**
     * Fills a caller-supplied Contact in place and returns that same instance. Unlike the org.json
     * version, fastjson getString returns null for absent keys, while getIntValue and getLongValue
     * give 0. SFYDYH is not read here, so it keeps whatever the passed contact held. contact must
     * be non-null whenever obj is non-null; a null obj returns contact untouched.
     */
    public static Contact convertToContact(com.alibaba.fastjson.JSONObject obj, Contact contact) {
        if (obj != null) {
            contact.ID = obj.getIntValue("ID");
            contact.XM = obj.getString("XM");
            contact.CHM = obj.getString("CHM");
            contact.DHM = obj.getString("DHM");
            contact.BGDH = obj.getString("BGDH");
            contact.SP = obj.getString("SP");
            contact.QP = obj.getString("QP");
            contact.ZW = obj.getString("ZW");
            contact.EMAIL = obj.getString("EMAIL");
            contact.IMG_URL = obj.getString("IMG_URL");
            contact.GH = obj.getString("GH");
            contact.IMSI = obj.getString("IMSI");
            contact.PASSWORD = obj.getString("PASSWORD");
            contact.BZ = obj.getString("BZ");
            contact.JTID = obj.getIntValue("JTID");
            contact.BMID = obj.getIntValue("BMID");
            contact.XB = obj.getString("XB");
            contact.YCBZ = obj.getString("YCBZ");
            contact.PXBH = obj.getString("PXBH");
            contact.CSGX = obj.getString("CSGX");
            long temp = obj.getLongValue("last_login_time");
            if (temp != 0) {
                contact.JDGT = getLasttime(temp);
            } else {
                contact.JDGT = true;
            }
        }
        return contact;
    }

    /**
     * Returns true when at least mss (60 days) has passed since time, both in epoch milliseconds
     * against the current clock. The boundary is inclusive, so exactly 60 days gives true. A
     * future time gives a negative difference and so false.
     */
    private static boolean getLasttime(long time) {
        Date dt = new Date();
        if (dt.getTime() - time >= mss) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Department record from org.json; a null obj yields an unfilled entity. The fastjson overload
     * below reads the same keys but returns null, not an empty string, for absent string keys.
     */
    public static BmmcEntity convertToBmxx(JSONObject obj) {
        BmmcEntity bmnc = new BmmcEntity();
        if (obj != null) {
            bmnc.ID = obj.optInt("ID");
            bmnc.BMMC = obj.optString("BMMC");
            bmnc.PARENTID = obj.optInt("PARENTID");
            bmnc.SEQ = obj.optString("SEQ");
            bmnc.JTID = obj.optInt("JTID");
            bmnc.PXBH = obj.optString("PXBH");
        }
        return bmnc;
    }
    public static BmmcEntity convertToBmxx(com.alibaba.fastjson.JSONObject obj) {
        BmmcEntity bmnc = new BmmcEntity();
        if (obj != null) {
            bmnc.ID = obj.getIntValue("ID");
            bmnc.BMMC = obj.getString("BMMC");
            bmnc.PARENTID = obj.getIntValue("PARENTID");
            bmnc.SEQ = obj.getString("SEQ");
            bmnc.JTID = obj.getIntValue("JTID");
            bmnc.PXBH = obj.getString("PXBH");
        }
        return bmnc;
    }
    /**
     * CSGX is read here as an int and BMID as a string, while the Contact converters read CSGX as
     * a string and BMID as an int. Both reads sit in one try block, so an exception from the first
     * skips the second and is only printed.
     */
    public static JtmcEntity convertToJtmc(JSONObject obj) {
        JtmcEntity jtmc = new JtmcEntity();
        if (obj != null) {
            jtmc.JTID = obj.optInt("JTID");
            jtmc.JTMC = obj.optString("JTMC");
            jtmc.SZJT = obj.optInt("SZJT");
            jtmc.VER = obj.optInt("VER");
            jtmc.PXBH = obj.optString("PXBH");
            jtmc.KHJL = obj.optString("KHJL");
            jtmc.KHJLDH = obj.optString("KHJLDH");
            jtmc.LXR = obj.optString("LXR");
            jtmc.LXDH = obj.optString("LXDH");
            try {
                jtmc.CSGX = obj.optInt("CSGX");
                jtmc.BMID = obj.optString("BMID");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jtmc;
    }

    /**
     * Meeting header. Besides the flat fields, it scans the optional versions array and stores one
     * version entity per recognised TABLEKEY in its own field on the meeting.
     */
    public static HYXXEntity convertToMeetings(JSONObject obj) {
        HYXXEntity entity = new HYXXEntity();
        if (obj != null) {
            entity.ID = obj.optInt("ID");

            entity.HYZT = obj.optString("HYZT");
            entity.KSRQ = obj.optString("KSRQ");
            entity.JSRQ = obj.optString("JSRQ");
            entity.HYDD = obj.optString("HYDD");
            entity.QDFS = obj.optString("QDFS");
            entity.HWXM1 = obj.optString("HWXM1");
            entity.HWXM2 = obj.optString("HWXM2");
            entity.HWDH = obj.optString("HWDH");
            entity.HWDH2 = obj.optString("HWDH2");
            entity.ZT = obj.optString("ZT");
            entity.EWM = obj.optString("EWM");
            entity.JD = obj.optString("JD");
            entity.WD = obj.optString("WD");
            entity.QDFW = obj.optString("QDFW");
            entity.HCFBT = obj.optString("HCFBT");

            JSONArray versions = obj.optJSONArray("versions");
            if (versions != null) {
                int length = versions.length();
                // Every element is converted, even one that is not an object: optJSONObject then
                // returns null, giving an entity with no JSON fields read. Keys other than the
                // four listed are dropped, and a repeated key lets the later element overwrite the
                // earlier. Example: [{TABLEKEY:"BAS_HYYC",BBH:3},{TABLEKEY:"BAS_HYYC",BBH:4}]
                // leaves hYYCVerSion with BBH 4.
                for (int i = 0; i < length; i++) {
                    HYXX_DATA_VERSIONEntity myEntity = convertToHYXX_DATA_VERSION(versions.optJSONObject(i));
                    if ("BAS_HYYC".equals(myEntity.TABLEKEY)) {
                        entity.hYYCVerSion = myEntity;
                    } else if ("BAS_HYXX_RYXX".equals(myEntity.TABLEKEY)) {
                        entity.hYXX_RYXXVerSion = myEntity;
                    } else if ("BAS_HYXX_JB".equals(myEntity.TABLEKEY)) {
                        entity.hYXX_JBVerSion = myEntity;
                    } else if ("BAS_HYXX_FZXX".equals(myEntity.TABLEKEY)) {
                        entity.hYXX_FZXXVerSion = myEntity;
                    }
                }
            }

        }
        return entity;
    }

    /**
     * One row of a meeting's versions array, holding HYID, TABLEKEY and BBH with int fields
     * defaulting to 0. convertToMeetings calls it once per element.
     */
    public static HYXX_DATA_VERSIONEntity convertToHYXX_DATA_VERSION(JSONObject obj) {
        HYXX_DATA_VERSIONEntity entity = new HYXX_DATA_VERSIONEntity();
        if (obj != null) {
            entity.ID = obj.optInt("ID");
            entity.HYID = obj.optInt("HYID");
            entity.TABLEKEY = obj.optString("TABLEKEY");
            entity.BBH = obj.optInt("BBH");
        }
        return entity;
    }

    /**
     * Flat copy of one attendee row. convertToYCFZ also calls it for each element of a group's
     * RYXXS array.
     */
    public static HYXX_RYXXEntity convertToRYXX(JSONObject obj) {
        HYXX_RYXXEntity entity = new HYXX_RYXXEntity();
        if (obj != null) {
            entity.ID = obj.optInt("ID");
            entity.HYID = obj.optInt("HYID");
            entity.FZID = obj.optInt("FZID");

            entity.XM = obj.optString("XM");
            entity.SP = obj.optString("SP");
            entity.QP = obj.optString("QP");
            entity.XB = obj.optString("XB");
            entity.CHM = obj.optString("CHM");
            entity.BGDH = obj.optString("BGDH");
            entity.EMAIL = obj.optString("EMAIL");
            entity.GS = obj.optString("GS");
            entity.BM = obj.optString("BM");
            entity.QDZT = obj.optString("QDZT");
            entity.QDSJ = obj.optString("QDSJ");
            entity.ZSAP = obj.optString("ZSAP");


        }
        return entity;
    }

    /**
     * Flat copy; PXBH is read as an int here, unlike the string PXBH on Contact and department
     * records.
     */
    public static HYXX_HYZNEntity convertToHYZN(JSONObject obj) {
        HYXX_HYZNEntity entity = new HYXX_HYZNEntity();
        if (obj != null) {
            entity.ID = obj.optInt("ID");

            entity.LX = obj.optString("LX");
            entity.PXBH = obj.optInt("PXBH");
            entity.ZNURL = obj.optString("ZNURL");
            entity.HYID = obj.optInt("HYID");
        }
        return entity;
    }

    /**
     * Flat copy; PARENTID and ZT are ints that become 0 when absent.
     */
    public static HYHDEntity convertToHYHD(JSONObject obj) {
        HYHDEntity entity = new HYHDEntity();
        if (obj != null) {
            entity.ID = obj.optInt("ID");
            entity.HYID = obj.optInt("HYID");
            entity.RYID = obj.optInt("RYID");
            entity.BT = obj.optString("BT");
            entity.NR = obj.optString("NR");
            entity.FBSJ = obj.optString("FBSJ");
            entity.PARENTID = obj.optInt("PARENTID");
            entity.ZT = obj.optInt("ZT");
            entity.XM = obj.optString("XM");

        }
        return entity;
    }

    /**
     * Schedule item plus its attachments. Each element of the optional fjs array is turned into an
     * attachment by convertToHYFJ and appended to entity.hyfjs in array order.
     */
    public static HYYCEntity convertToHYYC(JSONObject obj) {
        HYYCEntity entity = new HYYCEntity();

        if (obj != null) {

            entity.ID = obj.optInt("ID");
            entity.HYID = obj.optInt("HYID");
            entity.YCLB = obj.optString("YCLB");

            entity.YCMC = obj.optString("YCMC");
            entity.RQ = obj.optString("RQ");
            entity.KSSJ = obj.optString("KSSJ");
            entity.JSSJ = obj.optString("JSSJ");
            entity.HYDD = obj.optString("HYDD");
            entity.ZCR = obj.optString("ZCR");
            entity.YTNR = obj.optString("YTNR");
            String BZ = obj.optString("BZ");
            if (BZ != null) {
                entity.BZ = BZ;
            }

            if (obj.optJSONArray("fjs") != null) {
                JSONArray fjs = obj.optJSONArray("fjs");
                // getJSONObject throws JSONException for an element that is not an object. The
                // catch prints it and the loop continues, so one bad element drops only that
                // attachment. Example: fjs [{…},"x",{…}] yields two attachments.
                for (int i = 0; i < fjs.length(); i++) {
                    try {
                        entity.hyfjs.add(convertToHYFJ(fjs.getJSONObject(i)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        return entity;
    }


    /**
     * HYYCID ties the attachment back to the schedule item's ID. A null obj returns an unfilled
     * entity.
     */
    public static HYYCFJEntity convertToHYFJ(JSONObject obj) {
        HYYCFJEntity entity = new HYYCFJEntity();
        if (obj != null) {

            entity.ID = obj.optInt("ID");
            entity.FJMC = obj.optString("FJMC");
            entity.URL = obj.optString("URL");
            entity.HYYCID = obj.optInt("HYYCID");
        }
        return entity;

    }

    /**
     * Flat copy into HYFK_TMEntity; PXBH is read as an int, 0 when absent.
     */
    public static HYFK_TMEntity convertToHYTM(JSONObject obj) {
        HYFK_TMEntity entity = new HYFK_TMEntity();
        if (obj != null) {
            entity.ID = obj.optInt("ID");
            entity.HYID = obj.optInt("HYID");
            entity.LX = obj.optString("LX");
            entity.XX = obj.optString("XX");
            entity.WT = obj.optString("WT");
            entity.PXBH = obj.optInt("PXBH");
        }
        return entity;
    }

    /**
     * Flat copy of eight keys into RYXX_XCEntity; ID and RYID are ints and the rest strings.
     */
    public static RYXX_XCEntity meetingsRYXC(JSONObject obj) {
        RYXX_XCEntity entity = new RYXX_XCEntity();
        if (obj != null) {
            entity.ID = obj.optInt("ID");
            entity.RYID = obj.optInt("RYID");
            entity.XCLX = obj.optString("XCLX");
            entity.CFSJ = obj.optString("CFSJ");
            entity.DDSJ = obj.optString("DDSJ");
            entity.CXFS = obj.optString("CXFS");
            entity.HBCC = obj.optString("HBCC");
            entity.SFJS = obj.optString("SFJS");
        }
        return entity;
    }

    /**
     * Reads exactly the same keys into the same entity type as meetingsRYXC, so both return equal
     * field values for the same input.
     */
    public static RYXX_XCEntity meetingsHYZR(JSONObject obj) {
        RYXX_XCEntity entity = new RYXX_XCEntity();
        if (obj != null) {
            entity.ID = obj.optInt("ID");
            entity.RYID = obj.optInt("RYID");
            entity.XCLX = obj.optString("XCLX");
            entity.CFSJ = obj.optString("CFSJ");
            entity.DDSJ = obj.optString("DDSJ");
            entity.CXFS = obj.optString("CXFS");
            entity.HBCC = obj.optString("HBCC");
            entity.SFJS = obj.optString("SFJS");
        }
        return entity;
    }

    /**
     * Flat copy; TMID, XZDA and RYID are ints and HDWT a string.
     */
    public static HYFKEntity meetingsFK(JSONObject obj) {
        HYFKEntity entity = new HYFKEntity();

        if (obj != null) {
            entity.ID = obj.optInt("ID");
            entity.TMID = obj.optInt("TMID");
            entity.XZDA = obj.optInt("XZDA");
            entity.HDWT = obj.optString("HDWT");
            entity.RYID = obj.optInt("RYID");
        }
        return entity;
    }

    /**
     * Call meeting with its participants. Each element of BAS_DHHY_MXList goes through
     * convertToDHHYRY and is appended to entity.ry. As in convertToHYYC, a non-object element is
     * printed and skipped.
     */
    public static DHHYEntity convertToDHHY(JSONObject obj) {
        DHHYEntity entity = new DHHYEntity();

        if (obj != null) {
            entity.ID = obj.optInt("ID");
            entity.HYSJ = obj.optString("HYSJ");
            entity.KHID = obj.optInt("KHID");
            entity.FQRID = obj.optInt("FQRID");
            entity.FQRName = obj.optString("FQRName");

            if (obj.optJSONArray("BAS_DHHY_MXList") != null) {
                JSONArray fjs = obj.optJSONArray("BAS_DHHY_MXList");
                for (int i = 0; i < fjs.length(); i++) {
                    try {
                        entity.ry.add(convertToDHHYRY(fjs.getJSONObject(i)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return entity;
    }

    /**
     * The tel field is filled from the CHM key; no key named tel is read.
     */
    public static DHHYRYEntity convertToDHHYRY(JSONObject obj) {
        DHHYRYEntity entity = new DHHYRYEntity();

        if (obj != null) {
            entity.ID = obj.optInt("ID");
            entity.KHID = obj.optInt("KHID");
            entity.HYID = obj.optInt("HYID");

            entity.khName = obj.optString("khName");

            entity.tel = obj.optString("CHM");
        }
        return entity;
    }

    /**
     * Group with its members. Each RYXXS element goes through convertToRYXX and is added to
     * entity.myRYXX in array order. A non-object element still yields an entry with no JSON fields
     * read.
     */
    public static HYXX_FZXXEntity convertToYCFZ(JSONObject obj) {
        HYXX_FZXXEntity entity = new HYXX_FZXXEntity();
        if (obj != null) {

            entity.ID = obj.optInt("ID");

            entity.FZMC = obj.optString("FZMC");
            entity.ZDRS = obj.optInt("ZDRS");
            entity.HYID = obj.optInt("HYID");


            JSONArray array = obj.optJSONArray("RYXXS");

            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    HYXX_RYXXEntity myentity = convertToRYXX(array.optJSONObject(i));
                    if (myentity != null) {
                        entity.myRYXX.add(myentity);
                    }
                }
            }
        }
        return entity;
    }

    /**
     * Flat copy; ID and HYID are ints and the rest strings.
     */
    public static HYXX_JBEntity convertToJB(JSONObject obj) {
        HYXX_JBEntity entity = new HYXX_JBEntity();
        if (obj != null) {

            entity.ID = obj.optInt("ID");

            entity.XM = obj.optString("XM");
            entity.ZW = obj.optString("ZW");
            entity.IMGURL = obj.optString("IMGURL");
            entity.JS = obj.optString("JS");
            entity.HYID = obj.optInt("HYID");
            entity.GS = obj.optString("GS");

        }
        return entity;
    }

    /**
     * Each element of the optional urls array is read as an object, and its URL string is appended
     * to entity.urls in array order.
     */
    public static YYLBEntity convertToYYLB(JSONObject obj) {
        YYLBEntity entity = new YYLBEntity();

        if (obj != null) {
            entity.ID = obj.optInt("ID");
            entity.YYMC = obj.optString("YYMC");
            entity.YYDM = obj.optString("YYDM");
            entity.LOGOURL = obj.optString("LOGOURL");
            entity.PACKURL = obj.optString("PACKURL");
            entity.WAPURL = obj.optString("WAPURL");
            entity.VER = obj.optString("VER");
            entity.FBSJ = obj.optString("FBSJ");
            entity.SM = obj.optString("SM");
            entity.YYLB = obj.optString("YYLB");
            entity.LBID = obj.optInt("LBID");
            entity.SBLX = obj.optString("SBLX");

            JSONArray urls = obj.optJSONArray("urls");
            if (urls != null) {
                for (int i = 0; i < urls.length(); i++) {
                    JSONObject urlObj = urls.optJSONObject(i);
                    entity.urls.add(urlObj.optString("URL"));
                }
            }
        }
        return entity;
    }

    /**
     * No null check here, so obj must be non-null. STATUS and TIME_LIMIT are read as strings and
     * parsed, so an absent key (empty string) or non-numeric text throws NumberFormatException.
     */
    public static PullSmsEntity convertToPullSms(JSONObject obj) {
        PullSmsEntity entity = new PullSmsEntity();
        entity.ID = obj.optInt("ID");
        entity.JTID = obj.optInt("JTID");
        entity.CONTENT = obj.optString("CONTENT");
        entity.STATUS = Integer.parseInt(obj.optString("STATUS"));
        entity.TIME_LIMIT = Integer.parseInt(obj.optString("TIME_LIMIT"));
        // With TIME_LIMIT 2, START_TIME and END_TIME are parsed by the legacy Date(String)
        // constructor. It throws IllegalArgumentException on text it cannot parse. The result is
        // then reformatted as yyyy-MM-dd HH:mm:ss in the JVM's default time zone.
        if (entity.TIME_LIMIT == 2) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String start_time = obj.optString("START_TIME");
            Date date = new Date(start_time);
            entity.START_TIME = sdf.format(date);
            String end_time = obj.optString("END_TIME");
            Date date1 = new Date(end_time);
            entity.END_TIME = sdf.format(date1);
        } else if (entity.TIME_LIMIT == 1) {
            entity.START_TIME = "1000-01-01 00:00:00";
            entity.END_TIME = "9999-01-01 00:00:00";
        }
        entity.SIGN = obj.optString("SIGN");
        return entity;
    }

    /**
     * obj must be non-null. FREQUENCY is parsed like STATUS above, so a missing or non-numeric
     * value throws NumberFormatException.
     */
    public static ZWSMS_SETEntity convertToZWSMS(JSONObject obj) {
        ZWSMS_SETEntity entity = new ZWSMS_SETEntity();
        entity.ID = obj.optInt("ID");
        entity.JTID = obj.optInt("JTID");
        entity.FREQUENCY = Integer.parseInt(obj.optString("FREQUENCY"));
        return entity;
    }

    /**
     * No null check, so obj must be non-null. The four keys are copied as strings, with an empty
     * string for any absent key.
     */
    public static AttendanceNote convertToAttNote(JSONObject obj) {
        AttendanceNote note = new AttendanceNote();
        note.KQRQStr = obj.optString("KQRQStr");
        note.SBQDSJ = obj.optString("SBQDSJ");
        note.XBQDSJ = obj.optString("XBQDSJ");
        note.KQFS_CONVERT = obj.optString("KQFS_CONVERT");
        return note;
    }
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
