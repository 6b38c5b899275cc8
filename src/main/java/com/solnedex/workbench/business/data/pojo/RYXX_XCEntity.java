/*
 * A serializable record of string fields and two int ids. Its two-argument toString renders a
 * caller-given imsi and meetingId, followed by some of the fields, as a JSON array of one-key
 * objects.
 */
package com.solnedex.workbench.business.data.pojo;

import java.io.Serializable;

public class RYXX_XCEntity implements Serializable
{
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
	 * Output order is imsi, meetingId, HBCC, XCLX, CFSJ, DDSJ, CXFS, SFJS, and ID, RYID and PXBH
	 * are left out. A null field appends the text null between the quotes.
	 */
	public String toString(String imsi, String meetingId){
		return new StringBuilder().append("[{\"imsi\":\"").append(imsi).append("\"},{\"meetingId\":\"").append(meetingId).append("\"},{\"HBCC\":\"").append(esc(HBCC)).append("\"},{\"XCLX\":\"").append(esc(XCLX)).append("\"},{\"CFSJ\":\"").append(esc(CFSJ)).append("\"},{\"DDSJ\":\"").append(esc(DDSJ)).append("\"},{\"CXFS\":\"").append(esc(CXFS)).append("\"},{\"SFJS\":\"").append(esc(SFJS)).append("\"}]").toString();
	}
	/**
	 * Backslashes are doubled before quotes are escaped, so a"b becomes a\"b and the added
	 * backslash is not doubled again.
	 */
	private static String esc(String s){
		return s == null ? null : s.replace("\\", "\\\\").replace("\"", "\\\"");
	}
}
