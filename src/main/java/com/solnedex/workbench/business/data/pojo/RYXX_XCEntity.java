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
	public String toString(String imsi, String meetingId){
		return new StringBuilder().append("[{\"imsi\":\"").append(imsi).append("\"},{\"meetingId\":\"").append(meetingId).append("\"},{\"HBCC\":\"").append(HBCC).append("\"},{\"XCLX\":\"").append(XCLX).append("\"},{\"CFSJ\":\"").append(CFSJ).append("\"},{\"DDSJ\":\"").append(DDSJ).append("\"},{\"CXFS\":\"").append(CXFS).append("\"},{\"SFJS\":\"").append(SFJS).append("\"}]").toString();
	}
}
