package com.solnedex.workbench.sign.bean;

import java.util.List;

/**
 * The sign-in page's data: the user's sign-in and credit figures, and the five users with the most credit.
 */
public class SigninBean {

    private SigninDataBean signin;
    private List<Top5Bean> top5;

    public SigninDataBean getSignin() {
        return signin;
    }

    public void setSignin(SigninDataBean signin) {
        this.signin = signin;
    }

    public List<Top5Bean> getTop5() {
        return top5;
    }

    public void setTop5(List<Top5Bean> top5) {
        this.top5 = top5;
    }
}
