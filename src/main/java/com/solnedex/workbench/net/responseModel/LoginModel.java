/*
 * Serializable payload of a login result, carried by LoginModelResultRet: it holds a Contact
 * record, three string fields and a list of JtmcEntity group entries, with plain accessors and a
 * fastjson toString.
 */
package com.solnedex.workbench.net.responseModel;

import com.alibaba.fastjson.JSON;
import com.solnedex.workbench.business.data.pojo.Contact;
import com.solnedex.workbench.business.data.pojo.JtmcEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class LoginModel implements Serializable {

    /**
     * 通讯录
     */
    private Contact model;

    /**
     * 1 是 0 否
     */
    private String SFXSCHM;

    /**
     * Unlike SFXSCHM and HYZL, no value convention is documented for this string.
     */
    private String JTTXL;

    /**
     * HYZL 1 是 0 否
     */
    private String HYZL;

    /**
     * 集团信息
     */
    private ArrayList<JtmcEntity> group;


    public Contact getModel() {
        return model;
    }

    public void setModel(Contact model) {
        this.model = model;
    }

    public String getSFXSCHM() {
        return SFXSCHM;
    }

    public void setSFXSCHM(String SFXSCHM) {
        this.SFXSCHM = SFXSCHM;
    }

    public String getJTTXL() {
        return JTTXL;
    }

    public void setJTTXL(String JTTXL) {
        this.JTTXL = JTTXL;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller's changes show up in this
     * model.
     */
    public ArrayList<JtmcEntity> getGroup() {
        return group;
    }

    public void setGroup(ArrayList<JtmcEntity> group) {
        this.group = group;
    }

    public String getHYZL() {
        return HYZL;
    }

    public void setHYZL(String HYZL) {
        this.HYZL = HYZL;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
