package com.solnedex.workbench.sign.bean;

import java.util.List;

/**
 * The user's sign-in state and the credit ranking.
 */
public class SigninBean {

    SigninDataBean signin;
    List<Top5Bean> top5;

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
