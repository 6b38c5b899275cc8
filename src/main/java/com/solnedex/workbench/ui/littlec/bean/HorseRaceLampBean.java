package com.solnedex.workbench.ui.littlec.bean;

import java.io.Serializable;

/**
 * 跑马灯: the notice bar's answer, whose result holds the notices.
 */
public class HorseRaceLampBean<T> implements Serializable {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }
}
