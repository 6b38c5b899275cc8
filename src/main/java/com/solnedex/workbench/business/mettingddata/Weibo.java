/*
 * Serializable post record; the fixed serialVersionUID keeps stored or passed instances readable
 * as long as the fields stay compatible.
 */
package com.solnedex.workbench.business.mettingddata;

import java.io.Serializable;

public class Weibo implements Serializable {
    private static final long serialVersionUID = -8453227580901866549L;
    public String weiboTitle;
    public String content;
    public String[] people;
    public String publishTime;
}
