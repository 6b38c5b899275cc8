/*
 * Holds one application-center entry as a serializable bean: names, category, URLs, version and an
 * install state. Two entries are equal when their YYMC, FLMC and install state match. hashCode
 * uses YYMC and FLMC only, so equal entries share a hash, and entries differing only in install
 * state also share one but are unequal. YYMC and FLMC must be set before an entry is compared or
 * hashed. toString renders the bean as JSON with fastjson.
 */
package com.solnedex.workbench.ui.littlec.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 应用中心实体
 *
 */
public class AppWorkEntity implements Serializable {
    @Override
    public boolean equals(Object o) {
        // The same reference returns true before any field is read.
        if (this == o) return true;
        if (o == null) return false;
        // Subclass instances also pass this instanceof check.
        if (!(o instanceof AppWorkEntity)) return false;

        AppWorkEntity app = (AppWorkEntity) o;

        // Calls equals on this entry's own YYMC and FLMC, so those must be non-null; a null in the
        // other entry simply compares unequal.
        return YYMC.equals(app.getYYMC()) && FLMC.equals(app.getFLMC())
                && isInstall == app.isInstall;
    }

    @Override
    public int hashCode() {
        // E.g. a YYMC hash of 5 and an FLMC hash of 7 give 29 * 5 + 7 = 152; isInstall is left
        // out, so the hash stays the same when the install state changes.
        final int prime = 29;
        int result = YYMC.hashCode();
        result = prime * result + FLMC.hashCode();
        return result;
    }

    private ArrayList<String> urls;
    private int LBID;
    private String FLMC;
    private String SBLX;
    private String SM;
    private String WAPURL;
    private String LOGOURL;
    private String FBSJ;
    private String YYLB;
    private String YYMC;
    private String YYDM;
    private int ID;
    private String VER;
    private String PACKURL;

    public ArrayList<String> getUrls() {
        return urls;
    }

    public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }

    public int getLBID() {
        return LBID;
    }

    public void setLBID(int LBID) {
        this.LBID = LBID;
    }

    public String getFLMC() {
        return FLMC;
    }

    public void setFLMC(String FLMC) {
        this.FLMC = FLMC;
    }

    public String getSBLX() {
        return SBLX;
    }

    public void setSBLX(String SBLX) {
        this.SBLX = SBLX;
    }

    public String getSM() {
        return SM;
    }

    public void setSM(String SM) {
        this.SM = SM;
    }

    public String getWAPURL() {
        return WAPURL;
    }

    public void setWAPURL(String WAPURL) {
        this.WAPURL = WAPURL;
    }

    public String getLOGOURL() {
        return LOGOURL;
    }

    public void setLOGOURL(String LOGOURL) {
        this.LOGOURL = LOGOURL;
    }

    public String getFBSJ() {
        return FBSJ;
    }

    public void setFBSJ(String FBSJ) {
        this.FBSJ = FBSJ;
    }

    public String getYYLB() {
        return YYLB;
    }

    public void setYYLB(String YYLB) {
        this.YYLB = YYLB;
    }

    public String getYYMC() {
        return YYMC;
    }

    public void setYYMC(String YYMC) {
        this.YYMC = YYMC;
    }

    public String getYYDM() {
        return YYDM;
    }

    public void setYYDM(String YYDM) {
        this.YYDM = YYDM;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getVER() {
        return VER;
    }

    public void setVER(String VER) {
        this.VER = VER;
    }

    public String getPACKURL() {
        return PACKURL;
    }

    public void setPACKURL(String PACKURL) {
        this.PACKURL = PACKURL;
    }

    /**
     * Public and defaulting to 2; equals reads it directly, so changing it changes equality but
     * not the hash.
     */
    public int isInstall = 2;

    public int getIsInstall() {
        return isInstall;
    }

    public void setIsInstall(int isInstall) {
        this.isInstall = isInstall;
    }

    @Override
    public String toString() {
        // Runs a full fastjson encoding of the bean on every call.
        return JSON.toJSONString(this);
    }
}
