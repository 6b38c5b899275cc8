/*
 * Serializable trip record whose fields default to 0 or empty strings, with a method that formats
 * selected fields as a JSON array string.
 */
package com.solnedex.workbenck.data.common.pojo;

import java.io.Serializable;

/**
 * 人员行程实体
 */
@SuppressWarnings("serial")
public class RYXX_XCEntity implements Serializable {
    public int ID = 0;
    public int RYID = 0;
    public String XCLX = "";
    public String CFSJ = "";
    public String DDSJ = "";
    public String CXFS = "";
    public String HBCC = "";
    public String SFJS = "";
    public String PXBH = "";

    /**
     * 以JSON数组形式返回行程参数
     */
    public String toString(String imsi, String meetingId) {
        // Each key sits in its own one-entry object, and values are appended as is with no
        // escaping. ID, RYID and PXBH are not included. For imsi "a" the text starts
        // [{"imsi":"a"}, and a null argument appears as the word null inside quotes.
        StringBuilder sb = new StringBuilder();
        sb.append("[{\"imsi\":\"").append(imsi).append("\"},");
        sb.append("{\"meetingId\":\"").append(meetingId).append("\"},");
        sb.append("{\"HBCC\":\"").append(HBCC).append("\"},");
        sb.append("{\"XCLX\":\"").append(XCLX).append("\"},");
        sb.append("{\"CFSJ\":\"").append(CFSJ).append("\"},");
        sb.append("{\"DDSJ\":\"").append(DDSJ).append("\"},");
        sb.append("{\"CXFS\":\"").append(CXFS).append("\"},");
        sb.append("{\"SFJS\":\"").append(SFJS).append("\"}]");
        return sb.toString();
    }
}
