package com.solnedex.workbench.common.base.adapter;

import com.solnedex.workbench.common.bean.AuthorizeStateBean;

/**
 * Posted when the corporation's authorization states have been asked for: result 1 with the
 * states, or 0 when the request failed.
 */
public class GetAuthStatesEvent {
    private int result;
    private AuthorizeStateBean state;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public AuthorizeStateBean getState() {
        return state;
    }

    public void setstate(AuthorizeStateBean state) {
        this.state = state;
    }
}
