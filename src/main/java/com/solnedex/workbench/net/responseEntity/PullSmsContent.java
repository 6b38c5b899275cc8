package com.solnedex.workbench.net.responseEntity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * Public fields named in upper case. ID and JTID are numeric (the local tables are queried by
 * number), the time fields are strings.
 */
public class PullSmsContent  implements Serializable {

    public String CONTENT;
    public int ID;
    public int JTID;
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
