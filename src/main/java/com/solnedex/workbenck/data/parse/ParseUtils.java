/*
 * Converts fastjson JSONObject records, keyed by short field codes, into address-book entities: a
 * login account, a contact person, a department and a firm. Each static method creates a fresh
 * entity. For every key that method knows, it checks containsKey and, if the key is present, reads
 * the value with a typed getter and passes it to the matching setter. The methods share no state
 * and can be called in any order. Absent keys leave that field as the new object already holds it,
 * and keys a method does not know are ignored.
 */
package com.solnedex.workbenck.data.parse;

import com.alibaba.fastjson.JSONObject;
import com.solnedex.workbenck.data.greenDao.db.bean.addressBook.Department;
import com.solnedex.workbenck.data.greenDao.db.bean.addressBook.Firm;
import com.solnedex.workbenck.data.greenDao.db.bean.addressBook.LinkPerson;
import com.solnedex.workbenck.data.greenDao.db.bean.addressBook.LoginAccount;

/**
 * Every method needs a non-null JSONObject, because containsKey on null throws
 * NullPointerException before any field is read.
 */
public class ParseUtils {

    /**
     * Reads ECID and GLYSF, which parseLinkPerson does not read, and skips QP, PXBH, YCBZ, SFYDYH
     * and last_login_time.
     */
    public static LoginAccount parseLoginAccount(JSONObject jsonObject) {
        LoginAccount loginAccount = new LoginAccount();
        // Each setter runs when the key is present, not when its value is non-null, so a key sent
        // as JSON null still reaches the setter with whatever the getter returns for null.
        if (jsonObject.containsKey("ID"))
            loginAccount.setId(jsonObject.getLong("ID"));
        if (jsonObject.containsKey("XM"))
            loginAccount.setName(jsonObject.getString("XM"));
        if (jsonObject.containsKey("XB"))
            loginAccount.setSex(jsonObject.getString("XB"));
        if (jsonObject.containsKey("CHM"))
            loginAccount.setTel(jsonObject.getString("CHM"));
        if (jsonObject.containsKey("DHM"))
            loginAccount.setShortNumber(jsonObject.getString("DHM"));
        if (jsonObject.containsKey("BGDH"))
            loginAccount.setOfficePhoneNumber(jsonObject.getString("BGDH"));
        if (jsonObject.containsKey("SP"))
            loginAccount.setFirstSpell(jsonObject.getString("SP"));
        if (jsonObject.containsKey("BMID"))
            loginAccount.setDepartmentId(jsonObject.getLong("BMID"));
        if (jsonObject.containsKey("ZW"))
            loginAccount.setPosition(jsonObject.getString("ZW"));
        if (jsonObject.containsKey("EMAIL"))
            loginAccount.setEmail(jsonObject.getString("EMAIL"));
        if (jsonObject.containsKey("IMG_URL"))
            loginAccount.setAvatar(jsonObject.getString("IMG_URL"));
        if (jsonObject.containsKey("GH"))
            loginAccount.setEmployeeNumber(jsonObject.getString("GH"));
        if (jsonObject.containsKey("IMSI"))
            loginAccount.setImsi(jsonObject.getString("IMSI"));
        if (jsonObject.containsKey("BZ"))
            loginAccount.setRemark(jsonObject.getString("BZ"));
        if (jsonObject.containsKey("ECID"))
            loginAccount.setEcid(jsonObject.getString("ECID"));
        // JTID becomes the firm id here, and parseFirm reads the same key as the Firm's own id.
        if (jsonObject.containsKey("JTID"))
            loginAccount.setFirmId(jsonObject.getLong("JTID"));
        if (jsonObject.containsKey("CSGX"))
            loginAccount.setMembership(jsonObject.getString("CSGX"));
        if (jsonObject.containsKey("GLYSF"))
            loginAccount.setManagerIdentity(jsonObject.getString("GLYSF"));
        return loginAccount;
    }

    /**
     * Uses the same key-to-setter mapping as parseLoginAccount for the keys they share. It adds
     * QP, PXBH, YCBZ, SFYDYH and last_login_time, and does not read ECID or GLYSF.
     */
    public static LinkPerson parseLinkPerson(JSONObject jsonObject) {
        LinkPerson engageEntity = new LinkPerson();
        if (jsonObject.containsKey("ID"))
            engageEntity.setId(jsonObject.getLong("ID"));
        if (jsonObject.containsKey("XM"))
            engageEntity.setName(jsonObject.getString("XM"));
        if (jsonObject.containsKey("XB"))
            engageEntity.setSex(jsonObject.getString("XB"));
        if (jsonObject.containsKey("CHM"))
            engageEntity.setTel(jsonObject.getString("CHM"));
        if (jsonObject.containsKey("DHM"))
            engageEntity.setShortNumber(jsonObject.getString("DHM"));
        if (jsonObject.containsKey("BGDH"))
            engageEntity.setOfficePhoneNumber(jsonObject.getString("BGDH"));
        if (jsonObject.containsKey("SP"))
            engageEntity.setFirstSpell(jsonObject.getString("SP"));
        if (jsonObject.containsKey("QP"))
            engageEntity.setAllSpell(jsonObject.getString("QP"));
        if (jsonObject.containsKey("BMID"))
            engageEntity.setDepartmentId(jsonObject.getLong("BMID"));
        if (jsonObject.containsKey("ZW"))
            engageEntity.setPosition(jsonObject.getString("ZW"));
        if (jsonObject.containsKey("EMAIL"))
            engageEntity.setEmail(jsonObject.getString("EMAIL"));
        if (jsonObject.containsKey("IMG_URL"))
            engageEntity.setAvatar(jsonObject.getString("IMG_URL"));
        if (jsonObject.containsKey("GH"))
            engageEntity.setEmployeeNumber(jsonObject.getString("GH"));
        if (jsonObject.containsKey("IMSI"))
            engageEntity.setImsi(jsonObject.getString("IMSI"));
        if (jsonObject.containsKey("BZ"))
            engageEntity.setRemark(jsonObject.getString("BZ"));
        if (jsonObject.containsKey("JTID"))
            engageEntity.setFirmId(jsonObject.getLong("JTID"));
        // PXBH is read as a string here and in parseDepartment, but as a float in parseFirm.
        if (jsonObject.containsKey("PXBH"))
            engageEntity.setSortNumber(jsonObject.getString("PXBH"));
        if (jsonObject.containsKey("CSGX"))
            engageEntity.setMembership(jsonObject.getString("CSGX"));
        if (jsonObject.containsKey("YCBZ"))
            engageEntity.setHidingFlag(jsonObject.getString("YCBZ"));
        if (jsonObject.containsKey("SFYDYH"))
            engageEntity.setIsCmccCustomer(jsonObject.getString("SFYDYH"));
        // This key is lowercase while the others are uppercase, and JSONObject matches keys
        // exactly, so a key with different casing is skipped.
        if (jsonObject.containsKey("last_login_time"))
            engageEntity.setLastLoginTime(jsonObject.getLong("last_login_time"));
        return engageEntity;
    }

    /**
     * PARENTID is read as a long, the same type as ID, so a parent reference holds the same kind
     * of value as a department id.
     */
    public static Department parseDepartment(JSONObject jsonObject) {
        Department department = new Department();
        if (jsonObject.containsKey("ID"))
            department.setId(jsonObject.getLong("ID"));
        if (jsonObject.containsKey("BMMC"))
            department.setDepartmentName(jsonObject.getString("BMMC"));
        if (jsonObject.containsKey("PARENTID"))
            department.setParentId(jsonObject.getLong("PARENTID"));
        if (jsonObject.containsKey("SEQ"))
            department.setSeq(jsonObject.getString("SEQ"));
        if (jsonObject.containsKey("JTID"))
            department.setFirmId(jsonObject.getLong("JTID"));
        if (jsonObject.containsKey("PXBH"))
            department.setSortNumber(jsonObject.getString("PXBH"));
        return department;
    }


    /**
     * Unlike the other parsers, the entity id comes from JTID rather than ID, so an ID key in the
     * input is ignored here.
     */
    public static Firm parseFirm(JSONObject jsonObject) {
        Firm firm = new Firm();

        if (jsonObject.containsKey("JTID"))
            firm.setId(jsonObject.getLong("JTID"));

        if (jsonObject.containsKey("LXR"))
            firm.setLinkmanName(jsonObject.getString("LXR"));

        // getFloat converts the PXBH value to a float, whereas the other parsers keep PXBH as a
        // string.
        if (jsonObject.containsKey("PXBH"))
            firm.setSortNumber(jsonObject.getFloat("PXBH"));

        if (jsonObject.containsKey("KHJL"))
            firm.setCustomerManager(jsonObject.getString("KHJL"));

        if (jsonObject.containsKey("SZJT"))
            firm.setIsMainFirm(jsonObject.getString("SZJT"));

        if (jsonObject.containsKey("KHJLDH"))
            firm.setCustomerManagerTel(jsonObject.getString("KHJLDH"));

        if (jsonObject.containsKey("LXDH"))
            firm.setLinkmanTel(jsonObject.getString("LXDH"));

        if (jsonObject.containsKey("VER"))
            firm.setVersionCode(jsonObject.getString("VER"));

        if (jsonObject.containsKey("JTMC"))
            firm.setFirmName(jsonObject.getString("JTMC"));

        return firm;
    }

}
