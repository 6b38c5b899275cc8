/*
 * Plain public-field holder for an attachment's name, id and url.
 */
package com.solnedex.workbench.business.mettingddata;

public class Annex {
    public String name;
    public int id;
    public String url;
}
