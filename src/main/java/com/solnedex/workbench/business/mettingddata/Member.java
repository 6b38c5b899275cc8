/*
 * Person record that extends PingInfo, so it also carries the ping and sp strings, plus a signed
 * flag.
 */
package com.solnedex.workbench.business.mettingddata;

public class Member extends PingInfo{
    public String name;
    public String depart;
    public String phone;
    public String mail;
    public String tel;
    public String comp;
    public String gender;
//	签到状态
    public boolean signed;
}
