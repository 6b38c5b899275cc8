/*
 * Carries a user's sign-in streak and credit figures as plain ints plus the last sign-in moment as
 * a long. The class enforces nothing between them; for example, leftCredit is not kept at or below
 * totalCredit here, and every setter simply overwrites its field.
 */
package com.solnedex.workbench.sign.bean;

public class SigninDataBean {

    int continuedSigninTimes;// 连续签到天数
    int creditForFee;// 兑换话费需要的积分
    int feeGot;// 已经兑换的话费
    /**
     * Only 0 and 1 are documented for isToday, but the setter accepts any int and nothing maps
     * other values.
     */
    int isToday;// 0为没签到，1为签到
    int lastSigninCredit;// 上一次签到所得的积分
    /**
     * Unlike the Date fields of the other beans, the last sign-in moment is a primitive long, so
     * an unset value reads 0 rather than null.
     */
    long lastSigninDate;// 上次签到时间
    int leftCredit;// 可用积分。
    int totalCredit;// 总积分。
    String user_id;

    public int getContinuedSigninTimes() {
        return continuedSigninTimes;
    }

    public void setContinuedSigninTimes(int continuedSigninTimes) {
        this.continuedSigninTimes = continuedSigninTimes;
    }

    public int getCreditForFee() {
        return creditForFee;
    }

    public void setCreditForFee(int creditForFee) {
        this.creditForFee = creditForFee;
    }

    public int getFeeGot() {
        return feeGot;
    }

    public void setFeeGot(int feeGot) {
        this.feeGot = feeGot;
    }

    public int getIsToday() {
        return isToday;
    }

    public void setIsToday(int isToday) {
        this.isToday = isToday;
    }

    public int getLastSigninCredit() {
        return lastSigninCredit;
    }

    public void setLastSigninCredit(int lastSigninCredit) {
        this.lastSigninCredit = lastSigninCredit;
    }

    public long getLastSigninDate() {
        return lastSigninDate;
    }

    public void setLastSigninDate(long lastSigninDate) {
        this.lastSigninDate = lastSigninDate;
    }

    public int getLeftCredit() {
        return leftCredit;
    }

    public void setLeftCredit(int leftCredit) {
        this.leftCredit = leftCredit;
    }

    public int getTotalCredit() {
        return totalCredit;
    }

    public void setTotalCredit(int totalCredit) {
        this.totalCredit = totalCredit;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
