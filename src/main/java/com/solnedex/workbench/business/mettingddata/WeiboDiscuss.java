/*
 * Plain holder for a comment on a post: its title, content, author and time.
 */
package com.solnedex.workbench.business.mettingddata;

public class WeiboDiscuss {

    public String weiboTitle;

    public String content;
    public String discusser;
    public String publishTime;
}
