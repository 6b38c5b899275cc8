/*
 * Serializable wrapper holding one HorseRaceLampBean result, generic over that bean's content
 * type.
 */
package com.solnedex.workbench.ui.littlec.bean;

import java.io.Serializable;

/**
 * 功能：跑马灯实体
 */

public class HorseRaceLamp<T> implements Serializable {

    private HorseRaceLampBean<T> result;

    public HorseRaceLampBean<T> getResult() {
        return result;
    }

    /**
     * Named setData but stores result.
     */
    public void setData(HorseRaceLampBean<T> result) {
        this.result = result;
    }

}
