/*
 * Public-field model holding an integer FLAG and four string fields; toString writes them as JSON
 * via fastjson.
 */
package com.solnedex.workbench.net.responseModel;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class VersionCheckModel  implements Serializable {

    /**
     * Defaults to 0 when not set.
     */
    public int FLAG;
    public String VER;
    public String URL;
    public String FBSM;
    public String FBRQ;

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
