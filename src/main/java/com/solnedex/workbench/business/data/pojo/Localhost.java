/*
 * Holds jtid as an int with chm, imsi and psd strings.
 */
package com.solnedex.workbench.business.data.pojo;

public class Localhost {
	public int jtid;
	public String chm;
	public String imsi;
	public String psd;
}
