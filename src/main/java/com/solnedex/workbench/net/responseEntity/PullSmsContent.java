package com.solnedex.workbench.net.responseEntity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * Public fields named in upper case. ID is numeric, while JTID and all time fields are strings.
 */
public class PullSmsContent  implements Serializable {

    public String CONTENT;
    public int ID;
    public String JTID;
    public String SIGN;
    public String START_TIME;
    public String END_TIME;
    public String TIME_LIMIT;
    public String STATUS;

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
