/*
 * Holds a response: a result message, a ret string and an exception text.
 */
package com.solnedex.workbench.business.data.pojo;

public class BaseInfo {

    public Msg result;
    public String ret;
    public String exception;

    public class Msg {
        public String retDate;
        public String retCode;
        public String retMsg;
    }


}
