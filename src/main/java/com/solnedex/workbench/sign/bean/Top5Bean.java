package com.solnedex.workbench.sign.bean;

/**
 * One of the five users with the most credit.
 */
public class Top5Bean {

    int credit;
    String phone;

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
