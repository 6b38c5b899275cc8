/*
 * Plain holder of login data: chm, psd, jtid and imsi.
 */
package com.solnedex.workbenck.data.common.pojo;

public class Localhost {
	public String chm;
	public String psd;
	public int jtid;
	public String imsi;
}
